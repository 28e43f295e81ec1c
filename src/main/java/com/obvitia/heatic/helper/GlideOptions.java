package com.obvitia.heatic.helper;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequests keeps as its defaults. No module adds options of its own,
 * so it holds just what RequestOptions holds.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
