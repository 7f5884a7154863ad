/*
 * Supplies Glide request options that center-crop images; each call builds a new RequestOptions
 * instance.
 */
package com.bs.musicplayer.player;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class DefaultRequestOptionsKt {

    public static BaseRequestOptions defaultRequestOptions(){
        BaseRequestOptions requestOptions = new RequestOptions().centerCrop();
    return requestOptions;
    }

}
