/*
 * Feeds a RecyclerView grid from a list of DownloadImageModel entries, reusing QuoteAdapter.Holder
 * and the item_quote layout so downloaded images appear in the same cells as quotes. Each bind
 * loads the entry's file path through Glide and sets a click handler that passes the cell's
 * ImageView and current position to the DownloadClickListener.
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

import java.io.File;
import java.util.List;

/**
 * Grid cells showing each downloaded image; a tap reports the cell's position.
 */
public class DownloadAdapter extends RecyclerView.Adapter<QuoteAdapter.Holder> {

    public interface DownloadClickListener {
        void itemclick(ImageView view, int position);
    }

    private final Context context;
    private final List<DownloadImageModel> images;
    private final DownloadClickListener listener;

    public DownloadAdapter(Context context, List<DownloadImageModel> images, DownloadClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public QuoteAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_quote root is cast straight to ImageView, so that layout's root must stay an
        // ImageView.
        return new QuoteAdapter.Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteAdapter.Holder holder, int position) {
        Glide.with(context).load(new File(images.get(position).getFilepath())).into(holder.image);
        // The position is read when the tap happens, not captured at bind time, so it follows the
        // item if the list shifts.
        holder.image.setOnClickListener(v -> listener.itemclick(holder.image, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
