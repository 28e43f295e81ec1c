/*
 * Inflates the about screen and fills its version line from the app_version format string, using
 * the version name and code of the build.
 */
package com.obvitia.heatic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvitia.heatic.BuildConfig
import com.obvitia.heatic.R

class AboutHeaticFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.about_heatic_ui, container, false)

        // The version comes from the build, so it always matches the installed app.
        view.findViewById<TextView>(R.id.version_summary).text =
            getString(R.string.app_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)

        return view
    }
}
