/*
 * Shows quotes from the Firebase Realtime Database node "travelquotes" in a shuffled two-column
 * grid. The list may come in through the constructor and is otherwise empty until a
 * pull-to-refresh. getlatestdata then reads the node once, reshuffles it and rebuilds the adapter.
 * A tap records the position in selectedQt and opens ImageViewActivity with type 0, the position
 * and the whole list. onResume then re-reads that one quote and puts it back in the list at the
 * same index.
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
import java.util.Collections;
import java.util.List;

public class LatestFragment extends Fragment {
    RecyclerView recyclerview;
    QuoteAdapter qutoesAdapter;
    SwipeRefreshLayout swipeRefreshLayout;


    List<Quote> allQuotes = new ArrayList<>();

    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("travelquotes");

    /**
     * -1 means no item has been opened yet; click handlers set it and onResume reads it.
     */
    int selectedQt=-1;



    public LatestFragment() {

    }

    /**
     * The caller's list object is kept, so the shuffle reorders the caller's list in place.
     */
    public LatestFragment(List<Quote> data) {
        allQuotes = data;
        Collections.shuffle(allQuotes);
    }


    public void getlatestdata() {
        // Removing the listener inside both callbacks turns this persistent listener into a single
        // read.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                // On failure only the spinner stops; the current items stay.
                swipeRefreshLayout.setRefreshing(false);
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Cleared only when the results arrive, so they replace the old items instead of
                // appending to them, and the grid and onResume keep the old items until then.
                allQuotes.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()
                ) {
                    // Each child of the node is mapped to a Quote through getValue.
                    Quote quote = dataSnapshot.getValue(Quote.class);
                    allQuotes.add(quote);
                }
                // Reshuffling on every refresh gives a new order each time.
                Collections.shuffle(allQuotes);
                swipeRefreshLayout.setRefreshing(false);
                // The click handler repeats the one in onCreateView, bound to the refilled list.
                qutoesAdapter = new QuoteAdapter(getContext(), allQuotes, new QuoteAdapter.QuoteClickListener() {
                    @Override
                    public void itemclick(ImageView view, int position) {
                        selectedQt = position;
                        Intent intent;
                        // Positions 0, 5, 10 and so on get the ad flag; tapping position 7 gives 7
                        // % 5 = 2, so no flag.
                        if (position%5==0) {
                          intent = new Intent(getContext(), ImageViewActivity.class);
                          intent.putExtra("position",position);
                          intent.putExtra("isaddshow","isaddshow");
                          intent.putExtra("type", 0);
                        }else {
                          intent = new Intent(getContext(), ImageViewActivity.class);
                          intent.putExtra("type", 0);
                          intent.putExtra("position", position);
                        }
                        // The whole list is serialized into the intent so the viewer can page
                        // through it.
                        intent.putExtra("data", (Serializable) allQuotes);
                        startActivity(intent);
                    }
                });
                recyclerview.setAdapter(qutoesAdapter);
                databaseReference.removeEventListener(this);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_latest, container, false);
        recyclerview = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The first adapter shows whatever allQuotes holds at this point, which is empty unless
        // the constructor supplied data.
        qutoesAdapter = new QuoteAdapter(getContext(), allQuotes, new QuoteAdapter.QuoteClickListener() {
            @Override
            public void itemclick(ImageView view, int position) {
                selectedQt = position;
                Intent intent;
                if (position%5==0) {
                    intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("isaddshow","isaddshow");
                    intent.putExtra("type", 0);
                }else {
                    intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("position", position);
                }
                intent.putExtra("data", (Serializable) allQuotes);
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(qutoesAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the spinner explicitly while the one-time read is in flight; the read's
                // callbacks turn it off.
                swipeRefreshLayout.setRefreshing(true);
                getlatestdata();

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until the user has opened an item.
        if (selectedQt!=-1)
        {

            // Reads only the opened quote's child, keyed by its id, as a single read.
            databaseReference.child(allQuotes.get(selectedQt).getId()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    databaseReference.child(allQuotes.get(selectedQt).getId()).removeEventListener(this);
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Quote quote = snapshot.getValue(Quote.class);
                    // Replaces the entry at the same index, so reopening it sends the fresh data.
                    allQuotes.set(selectedQt,quote);
                    Log.e("DATASANPSHOT",quote.getQtname());
                    // Removed after the first delivery so later changes to this quote do not keep
                    // firing.
                    databaseReference.child(allQuotes.get(selectedQt).getId()).removeEventListener(this);
                }
            });
        }
    }
}
