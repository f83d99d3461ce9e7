/*
 * Shows only the quotes whose userlike list contains SplashActivity.uid, filtered out of allQuotes
 * by QuoteUtils.getLikedQt into a two-column grid. A pull-to-refresh reads the whole
 * "travelquotes" node once, filters it again and rebuilds the adapter. A tap records the position
 * and opens ImageViewActivity with type 2, sending the liked list rather than every quote. When
 * the user comes back, onResume re-reads the opened quote and removes it from the grid if the user
 * no longer likes it.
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
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LikedFragment extends Fragment {
    RecyclerView recyclerView;
    QuoteAdapter qutoesAdapter;
    /**
     * All quotes, the source that likedQuotes is filtered from.
     */
    List<Quote> allQuotes = new ArrayList<>();
    /**
     * The displayed subset; positions in the grid and in selectedQt index into this list.
     */
    List<Quote> likedQuotes = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;


    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("travelquotes");
    /**
     * -1 means nothing is opened or pending a recheck.
     */
    int selectedQt=-1;


    public LikedFragment() {
    }

    public LikedFragment(List<Quote> data) {
        // Keeps the caller's reference, so the clear in updateLiked also empties the caller's
        // list.
        this.allQuotes = data;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mylikes_, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        // Filtering builds a new list; allQuotes itself is left unchanged.
        likedQuotes = QuoteUtils.getLikedQt(SplashActivity.uid, allQuotes);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        qutoesAdapter = new QuoteAdapter(getContext(), likedQuotes, new QuoteAdapter.QuoteClickListener() {
            @Override
            public void itemclick(ImageView view, int position) {
                selectedQt =position;
                Intent intent;
                // Every fifth position, starting at 0, carries the ad flag.
                if (position%5==0) {
                     intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("isaddshow","isaddshow");
                }else {
                    intent = new Intent(getContext(), ImageViewActivity.class);
                    intent.putExtra("type", 2);
                }
                intent.putExtra("position", position);
                // The position indexes into likedQuotes, which is the list sent here.
                intent.putExtra("data", (Serializable) likedQuotes);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(qutoesAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                updateLiked();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (selectedQt!=-1)
        {
            // The id is held in a local so both callbacks remove the listener from the same child,
            // even after selectedQt changes.
            String id = likedQuotes.get(selectedQt).getId();
            databaseReference.child(likedQuotes.get(selectedQt).getId()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    databaseReference.child(id).removeEventListener(this);
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Quote quote = snapshot.getValue(Quote.class);
                    // The uid missing from userlike means the user unliked the quote in the
                    // viewer.
                    if (!quote.getUserlike().contains(SplashActivity.uid))
                    {
                        // Removes by index; resetting to -1 stops the next resume from rechecking
                        // and removing another item at this index.
                        likedQuotes.remove(selectedQt);
                        selectedQt = -1;
                        // A new adapter shows the shortened list.
                        qutoesAdapter = new QuoteAdapter(getContext(), likedQuotes, new QuoteAdapter.QuoteClickListener() {
                            @Override
                            public void itemclick(ImageView view, int position) {
                                selectedQt = position;
                                Intent intent;
                                if (position%5==0) {
                                  intent = new Intent(getContext(), ImageViewActivity.class);
                                  intent.putExtra("type", 2);
                                  intent.putExtra("isaddshow","isaddshow");
                                }else {
                                    intent = new Intent(getContext(), ImageViewActivity.class);
                                    intent.putExtra("type", 2);
                                }
                                intent.putExtra("position", position);
                                intent.putExtra("data", (Serializable) likedQuotes);
                                startActivity(intent);

                            }
                        });
                        recyclerView.setAdapter(qutoesAdapter);

                    }
                    Log.e("DATASANPSHOT",quote.getQtname());
                    // Removed after the first delivery, so this acts as a single read.
                    databaseReference.child(id).removeEventListener(this);
                }
            });
        }

    }

    public void updateLiked() {
        // Cleared before the request, so allQuotes stays empty until data arrives and stays empty
        // if the read fails.
        allQuotes.clear();
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                swipeRefreshLayout.setRefreshing(false);
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot dataSnapshot : snapshot.getChildren()
                ) {
                    Quote quote = dataSnapshot.getValue(Quote.class);
                    allQuotes.add(quote);
                }
                swipeRefreshLayout.setRefreshing(false);
                // likedQuotes is replaced by a fresh filtered list, so the new adapter and its
                // click handler both use it.
                likedQuotes= QuoteUtils.getLikedQt(SplashActivity.uid,allQuotes);
                qutoesAdapter = new QuoteAdapter(getContext(), likedQuotes, new QuoteAdapter.QuoteClickListener() {
                    @Override
                    public void itemclick(ImageView view, int position) {
                        selectedQt = position;
                        Intent intent;
                        if (position%5==0) {
                            intent = new Intent(getContext(), ImageViewActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("isaddshow","isaddshow");
                        }else {
                            intent = new Intent(getContext(), ImageViewActivity.class);
                            intent.putExtra("type", 2);
                        }
                        intent.putExtra("position", position);
                        intent.putExtra("data", (Serializable) likedQuotes);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(qutoesAdapter);

                // Detached after the first snapshot so the refresh runs only once.
                databaseReference.removeEventListener(this);
            }
        });
    }
}
