/*
 * Binds the shared quote list to a RecyclerView grid: each cell is an item_quote ImageView that
 * Glide fills from the quote's qturl, and a tap calls the QuoteClickListener with that view and
 * the cell's current adapter position. Its Holder is also used by DownloadAdapter, so changes to
 * Holder or to the item_quote layout affect both grids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvolin.newtravelquotes.R;

import java.util.List;

/**
 * Grid cells showing each quote's image; a tap reports the cell's position.
 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.Holder> {

    public interface QuoteClickListener {
        void itemclick(ImageView view, int position);
    }

    private final Context context;
    private final List<Quote> quotes;
    private final QuoteClickListener listener;

    public QuoteAdapter(Context context, List<Quote> quotes, QuoteClickListener listener) {
        this.context = context;
        this.quotes = quotes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(context).load(quotes.get(position).getQturl()).into(holder.image);
        holder.image.setOnClickListener(v -> listener.itemclick(holder.image, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    /**
     * Package-private so other adapters in this package can build cells the same way; it keeps
     * only the root ImageView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
