// Stand-in for the LikeButton library (not served by any registry): hears a like button being switched on or off.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
