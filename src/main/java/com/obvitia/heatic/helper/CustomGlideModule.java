/*
 * Empty AppGlideModule subclass that overrides none of the module's configuration hooks.
 */
package com.obvitia.heatic.helper;

import com.bumptech.glide.module.AppGlideModule;

public class CustomGlideModule extends AppGlideModule {}
