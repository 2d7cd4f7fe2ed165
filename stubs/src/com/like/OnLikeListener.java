// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, not served here): told when a LikeButton is tapped into liked or unliked.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
