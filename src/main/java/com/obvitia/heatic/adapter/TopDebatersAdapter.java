/*
 * Shows the top-debaters list from a Firebase query, one row per TDModel with a round photo, name,
 * description and rating. onCreateViewHolder inflates top_5_item, and onBindViewHolder fills it
 * through null-guarded setters. The rows have no click handling.
 */
package com.obvitia.heatic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.R;
import com.obvitia.heatic.modelClass.TDModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

public class TopDebatersAdapter extends FirebaseRecyclerAdapter<TDModel, TopDebatersAdapter.CustomViewHolder> {

    /**
     * Fallback image for any debater whose photo URL lacks the matched fragment; for example, an
     * empty URL gets this picture.
     */
    private static final String DEFAULT_PHOTO = "https://raw.githubusercontent.com/TutorialsAndroid/MessageView/master/sample/src/main/res/drawable/user_icon48px.png";

    public TopDebatersAdapter(@NonNull FirebaseRecyclerOptions<TDModel> options) {
        super(options);
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_5_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CustomViewHolder viewHolder,
                                    int position,
                                    @NonNull TDModel model) {

        // Only Google account photos are shown; everything else gets the default picture
        if (model.getPhoto().contains("googleusercontent")) {
            viewHolder.setProfilePhoto(model.getPhoto());
        } else {
            viewHolder.setProfilePhoto(DEFAULT_PHOTO);
        }

        viewHolder.setUserName(model.getName());
        viewHolder.setUserDesc(model.getDesc());
        viewHolder.setUserRating(model.getRating());

        // Bound positions are never below NO_POSITION (-1), so each row plays up_from_bottom as it
        // is bound.
        viewHolder.itemView.startAnimation(AnimationUtils.loadAnimation(viewHolder.itemView.getContext(),
                (position > RecyclerView.NO_POSITION) ? R.anim.up_from_bottom : R.anim.down_from_top));
    }

    /**
     * Static, because it needs nothing from the adapter. Each setter returns early if the layout
     * lacks that view.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView profilePhoto;
        TextView userName;
        TextView userDesc;
        TextView userRating;

        CustomViewHolder(View itemView) {
            super(itemView);

            this.profilePhoto = itemView.findViewById(R.id.photo);
            this.userName = itemView.findViewById(R.id.name);
            this.userDesc = itemView.findViewById(R.id.desc);
            this.userRating = itemView.findViewById(R.id.rating);
        }

        /**
         * Loads the URL as a circle-cropped image; unlike the comments list, there is no progress
         * bar or load listener.
         */
        void setProfilePhoto(String photo) {
            if (this.profilePhoto == null) {
                return;
            }

            Glide.with(profilePhoto.getContext())
                    .load(photo)
                    .apply(RequestOptions.circleCropTransform())
                    .into(profilePhoto);
        }

        void setUserName(String userName) {
            if (this.userName == null) {
                return;
            }

            this.userName.setText(userName);
        }

        void setUserDesc(String userDesc) {
            if (this.userDesc == null) {
                return;
            }

            this.userDesc.setText(userDesc);
        }

        /**
         * The rating arrives as a String and is shown as stored, without number formatting.
         */
        void setUserRating(String rating) {
            if (this.userRating == null) {
                return;
            }

            this.userRating.setText(rating);
        }
    }
}
