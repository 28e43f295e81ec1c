/*
 * Displays a bundled HTML page from the app's assets in a WebView whose colours follow the system
 * night mode. onCreate reads the night-mode bits of the configuration into two fields, and
 * onCreateView later applies them as the WebView background and force-dark setting; the fragment
 * lifecycle runs onCreate before onCreateView, so the fields are set by the time they are used.
 */
package com.obvitia.heatic.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.obvitia.heatic.R

class OurTeamFragment : Fragment() {
    /**
     * Passed to WebSettingsCompat.setForceDark.
     */
    private var darkWebView = WebSettingsCompat.FORCE_DARK_OFF
    /**
     * Colour int for the WebView background; 0 is fully transparent until onCreate picks white or
     * black.
     */
    private var webViewBgColor = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Night mode or light mode for web page.
        @SuppressLint("InlinedApi") when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // App in day/light mode
                darkWebView = WebSettingsCompat.FORCE_DARK_OFF
                webViewBgColor = Color.WHITE
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                // App in night/dark mode
                darkWebView = WebSettingsCompat.FORCE_DARK_ON
                webViewBgColor = Color.BLACK
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.our_team_ui, container, false)

        initializeView(view)



        return view
    }

    private fun initializeView(v: View) {
        val webView = v.findViewById<WebView>(R.id.loading_aboutUs_page)
        val progressBar = v.findViewById<ProgressBar>(R.id.loading_webView)
        webView.setBackgroundColor(webViewBgColor)
        webView.webChromeClient = object : WebChromeClient(){
            // Hides the spinner on the first progress callback, whatever value newProgress has.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.visibility = View.GONE
            }
        }

        // set Force Dark of webview
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)){
            WebSettingsCompat.setForceDark(webView.settings, darkWebView)
        }

        // Load html file to render UI
        webView.loadUrl("file:///android_asset/index.html")
    }


}
