/*
 * Shows a help screen with two buttons that hand feedback off to other apps. One builds an email
 * prefilled with a subject and a device-information block; the other opens a chat link in a Custom
 * Tab. The fragment is its own click listener, so onClick tells the buttons apart by comparing the
 * clicked view with the two fields, which initializeViews assigns during onCreateView before any
 * click can arrive.
 */
package com.obvitia.heatic.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.obvitia.heatic.R
import com.obvitia.heatic.helper.Util

class HelpFragment : Fragment(), View.OnClickListener {

    private lateinit var viaEmail: Button
    private lateinit var viaWhatsapp: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.help_feedback_ui, container, false)

        initializeViews(view)


        return view
    }

    private fun initializeViews(v: View) {
        viaEmail = v.findViewById(R.id.via_email)
        viaWhatsapp = v.findViewById(R.id.via_whatsApp)


        viaEmail.setOnClickListener(this)
        viaWhatsapp.setOnClickListener(this)

    }

    /**
     * A view can equal at most one of the buttons, so at most one action runs and any other view
     * is ignored.
     */
    override fun onClick(v: View) {

        if (v == viaEmail) {
            sendFeedbackViaEmail()
        }

        if (v == viaWhatsapp) {
            sendFeedbackViaWA()
        }

    }

    // this method is used for sending feedback via email
    private fun sendFeedbackViaEmail() {
        // Stays null if the package lookup throws, and the mail then opens with no prefilled body
        // text.
        var body: String? = null
        try {
            val versionName = requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            ).versionName
            // The leading spaces and newlines leave room for the user to type above the device
            // block, which records OS version, app version, brand, model and manufacturer.
            body = "   \n\n                -----------------------------\n" +
                    "                Please don't remove this information\n" +
                    "                Device OS: Android \n" +
                    "                Device OS version: ${Build.VERSION.RELEASE}\n" +
                    "                App Version: $versionName\n" +
                    "                Device Brand: ${Build.BRAND}\n" +
                    "                Device Model: ${Build.MODEL}\n" +
                    "                Device Manufacturer: ${Build.MANUFACTURER}\n\n" +
                    "                -----------------------------\n\n            "
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // ACTION_SENDTO with a bare mailto: URI matches only email clients; set as the selector of
        // the ACTION_SEND intent below, it decides which apps can resolve, while the recipient,
        // subject and body extras travel on the SEND intent itself.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        val openInChooser = Intent(Intent.ACTION_SEND)
        val to = arrayOf("feedback@support.example")
        openInChooser.putExtra(Intent.EXTRA_EMAIL, to)
        openInChooser.putExtra(Intent.EXTRA_SUBJECT, "Help & Feedback")
        openInChooser.putExtra(Intent.EXTRA_TEXT, body)
        openInChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openInChooser.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Without the selector, ACTION_SEND would also resolve to any app that accepts shared
        // text, not only email clients.
        openInChooser.selector = emailIntent
        try {
            requireContext().startActivity(openInChooser)
        } catch (e: ActivityNotFoundException) {
            // No app matches the mailto: selector.
            Util.initToast(requireContext(), getString(R.string.no_email_app))
        }
    }

    // opens the WhatsApp contact link in a custom tab.
    private fun sendFeedbackViaWA() {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(
            requireContext(),
            Uri.parse("https://wa.me/message/EXAMPLEID")
        )

    }


}
