/*
 * Routes the user at launch. With no signed-in user it goes straight to the login screen.
 * Otherwise it reads the database root once and looks for an ipBlocked entry keyed by this
 * device's IP address as passed through Util.renameIP, then opens either the login screen or the
 * blocked screen. Each branch finishes the splash, so Back cannot return to it.
 */
package com.obvitia.heatic

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvitia.heatic.activities.BlockedScreen
import com.obvitia.heatic.activities.LoginUI
import com.obvitia.heatic.helper.Util
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class Splash : AppCompatActivity() {

    private val reference: DatabaseReference = FirebaseDatabase.getInstance().reference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Util.user() != null) {
            reference.addListenerForSingleValueEvent(object : ValueEventListener{
                override fun onDataChange(snapshot: DataSnapshot) {
                    val blockedEntry = snapshot.child("ipBlocked/${Util.renameIP(Util.getIPAddress(true))}")
                    // Only whether the key exists counts; the value stored under it is never read.
                    if (!blockedEntry.exists()) {
                        startActivity(Intent(this@Splash, LoginUI::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this@Splash, BlockedScreen::class.java))
                        finish()
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // Without the check there is no screen to go on to; the next start tries again.
                    Util.initToast(this@Splash, getString(R.string.something_went_wrong))
                    finish()
                }

            })
        } else {
            startActivity(Intent(this, LoginUI::class.java))
            finish()

        }
    }
}
