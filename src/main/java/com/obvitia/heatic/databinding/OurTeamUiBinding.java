/*
 * Wraps the our_team_ui layout and exposes a WebView and a ProgressBar found under its
 * RelativeLayout root. Either inflate overload builds the view tree and hands it to bind. bind
 * must find both ids before the private constructor runs; otherwise it throws an exception naming
 * the absent id.
 */
package com.obvitia.heatic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvitia.heatic.R;

public final class OurTeamUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView loadingAboutUsPage;

  @NonNull
  public final ProgressBar loadingWebView;

  private OurTeamUiBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView loadingAboutUsPage, @NonNull ProgressBar loadingWebView) {
    this.rootView = rootView;
    this.loadingAboutUsPage = loadingAboutUsPage;
    this.loadingWebView = loadingWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OurTeamUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OurTeamUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, it must be non-null.
    View root = inflater.inflate(R.layout.our_team_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OurTeamUiBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading_aboutUs_page;
      // findViewById is generic, so if a view has this id but is not a WebView, the implicit cast
      // throws ClassCastException instead of yielding null.
      WebView loadingAboutUsPage = rootView.findViewById(id);
      if (loadingAboutUsPage == null) {
        break missingId;
      }

      id = R.id.loading_webView;
      ProgressBar loadingWebView = rootView.findViewById(id);
      if (loadingWebView == null) {
        break missingId;
      }

      return new OurTeamUiBinding((RelativeLayout) rootView, loadingAboutUsPage, loadingWebView);
    }
    // Example: if loading_aboutUs_page is absent, the message names it, and loading_webView is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
