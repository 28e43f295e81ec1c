/*
 * Checks the top debaters tab: debaters put under topDebaters are listed by their numeric order,
 * and with none the empty view shows and the guidelines dialog opens. openTopDebaters opens the
 * main activity on that tab and keeps it in main, from which name reads a row's name.
 */
package com.obvitia.heatic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.heatic.fragment.FragmentLoadActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class TopDebatersTest extends HeaticTestCase {

    private FragmentLoadActivity main;

    private void openTopDebaters() {
        main = openMain(R.id.top_debaters_bottom_navigation);
    }

    /**
     * Each entry carries a name, a description and photo built from that name, a rating kept as a
     * string, and the order used for sorting.
     */
    private static void debater(String key, String name, long order) {
        Map<String, Object> debater = new HashMap<>();
        debater.put("name", name);
        debater.put("desc", name + " argues well");
        debater.put("rating", "4.5");
        debater.put("photo", "https://example.org/" + name);
        debater.put("order", order);
        put("topDebaters/" + key, debater);
    }

    private String name(int position) {
        RecyclerView list = main.findViewById(R.id.top_5_data);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listedInTheirOrder() {
        // The keys run against the order, so Max (order 1) being listed first shows that sorting
        // follows order and not key.
        debater("a", "Zoe", 2);
        debater("b", "Max", 1);
        openTopDebaters();
        assertEquals("Max", name(0));
        assertEquals("Zoe", name(1));
        assertEquals(View.GONE, main.findViewById(R.id.no_data_available).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_intellectual_summary).getVisibility());
    }

    @Test
    public void guidelinesAndEmptyState() {
        // No debaters are stored, so the list is hidden and the empty view shows.
        openTopDebaters();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_available).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.top_5_data).getVisibility());
        click(main.findViewById(R.id.view_guideLines));
        assertEquals("How top debaters are chosen",
                ((TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString());
    }
}
