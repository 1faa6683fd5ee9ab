/*
 * Shows banner images in a RecyclerView that repeats the banner list three times. Each row maps
 * back to a real banner by taking the index modulo the list size. A tap goes through a
 * BannerClickListener to clickHelper.notifyAndShowAd, and MusicUtils was given itemListener, a
 * BannerItemListener for this adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.acahub.R;
import com.apps.utils.MusicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.listener.ItemClickListener;
import app.model.Banner;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter {

    ArrayList<Banner> banners;
    Context context;
    /**
     * The field initializer runs before the constructor body, so itemListener already exists when
     * clickHelper is built with it.
     */
    ItemClickListener itemListener = new BannerItemListener(this);
    MusicUtils clickHelper;

    public BannerAdapter(Context context, ArrayList<Banner> banners) {

        this.context = context;
        this.banners = banners;
        // Clicks go through clickHelper, which is given itemListener to call back with.
        clickHelper = new MusicUtils(context, itemListener);
    }


    @Override
    public int getItemCount() {
        // For example, 4 banners give 12 rows. An empty list gives 0 rows, so onBindViewHolder
        // never divides by zero.
        return this.banners.size() * 3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_banner, viewGroup, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof BannerViewHolder) {

            // This maps the row back to the banner index. With 4 banners, row 9 shows banner 1.
            int position = i % banners.size();

            RequestCreator requestCreator = Picasso.get().load(banners.get(position).getImageUrl());
            BannerViewHolder holder = (BannerViewHolder) viewHolder;

            requestCreator.into(holder.bannerImage);

            // A new listener is attached on each bind and carries the real banner index, not the
            // repeated row index.
            holder.bannerImage.setOnClickListener(new BannerClickListener(this, position));
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_home_banner);
        }
    }

}
