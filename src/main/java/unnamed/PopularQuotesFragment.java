/*
 * Fragment showing a two-column grid of the quotes that QuoteUtils.getPopularList picks from the
 * list it is given. Tapping a cell opens ImageViewActivity with the whole popular list and the
 * tapped position, and remembers that position. On resume, the remembered quote is read once from
 * the Firebase travelquotes node by its id and written back into the list. Pull to refresh reads
 * every quote under that node once, rebuilds the popular list in place and attaches the adapter
 * again.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvolin.newtravelquotes.Activity.ImageViewActivity;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopularQuotesFragment extends Fragment {
    RecyclerView recyclerView;
    QuoteAdapter qutoesAdapter;
    List<Quote> allQuotes = new ArrayList<>();
    List<Quote> popularQuotes = new ArrayList<>();
    /**
     * Root node whose children are quotes keyed by id; both the single-quote reload and the full
     * refresh read from it.
     */
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("travelquotes");
    /**
     * -1 means no quote has been opened yet, so onResume skips the reload.
     */
    int selectedQt = -1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list is kept by reference, so the clear and refill in updatepopular also change the
     * caller's list.
     */
    public PopularQuotesFragment(List<Quote> allList) {
        this.allQuotes = allList;
    }

    /**
     * With this constructor allQuotes stays empty, so the grid starts empty until a refresh fills
     * it.
     */
    public PopularQuotesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_popular, container, false);
        recyclerView = v.findViewById(R.id.recyclerview);
        swipeRefreshLayout = v.findViewById(R.id.swiperefresh);
        // Computed once per view; the adapter is handed this list object, and later updates change
        // it in place.
        popularQuotes = QuoteUtils.getPopularList(allQuotes);

        qutoesAdapter = new QuoteAdapter(getContext(), popularQuotes, new QuoteAdapter.QuoteClickListener() {
            @Override
            public void itemclick(ImageView v, int position) {
                // Stored before launching so that onResume, which runs when the user comes back,
                // knows which entry to reload.
                selectedQt = position;
                Intent intent;
                // every fifth position also passes the "isaddshow" flag
                if (position % 5 == 0) {
                    intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("isaddshow", "isaddshow");
                } else {
                    intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("type", 1);
                }
                // The receiver gets the full popular list and the index of the tapped item; the
                // ispop extra is set on every tap.
                intent.putExtra("position", position);
                intent.putExtra("data", (Serializable) popularQuotes);
                intent.putExtra("ispop", "ispop");
                startActivity(intent);
            }

        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);


        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(qutoesAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until the refresh callback turns it off, whether the read
                // succeeds or is cancelled.
                swipeRefreshLayout.setRefreshing(true);
                updatepopular();
            }
        });
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the quote that was last opened, then stop listening
        if (selectedQt != -1) {
            // The listener passes itself to removeEventListener on the same child reference
            // after one callback.
            databaseReference.child(popularQuotes.get(selectedQt).getId())
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            databaseReference.child(popularQuotes.get(selectedQt).getId()).removeEventListener(this);
                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Quote q = dataSnapshot.getValue(Quote.class);
                            // Replaces the entry at the tapped position with the fresh copy from
                            // the database.
                            popularQuotes.set(selectedQt, q);
                            Log.e("DATASANPSHOT", q.getQtname());
                            databaseReference.child(popularQuotes.get(selectedQt).getId()).removeEventListener(this);
                        }
                    });
        }

    }
     /**
      * The listener removes itself after its first onDataChange or onCancelled, which makes this a
      * one-time read rather than a live subscription.
      */
     public void updatepopular() {
        // Cleared before the asynchronous read, so allQuotes is empty until onDataChange refills
        // it; a cancelled read leaves it empty.
        allQuotes.clear();
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                swipeRefreshLayout.setRefreshing(false);
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    Quote q = d.getValue(Quote.class);
                    allQuotes.add(q);
                }
                swipeRefreshLayout.setRefreshing(false);
                // Refilled in place: the adapter and the click listener both read this list.
                popularQuotes.clear();
                popularQuotes.addAll(QuoteUtils.getPopularList(allQuotes));

                // Setting the same adapter again makes the RecyclerView rebind its rows from the
                // refilled list.
                recyclerView.setAdapter(qutoesAdapter);
                databaseReference.removeEventListener(this);
            }
        });
    }

}
