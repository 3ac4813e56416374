/*
 * Reads the visible text out of Robolectric views for screen tests. rows turns a table view into
 * one list of cell texts per row. assertAlarm walks the latest dialog's view tree, collecting the
 * text of visible TextViews in depth-first order, then checks the first entry as the title and the
 * second as containing the message.
 */
package com.zalderix.jzcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the user reads on the collection screen's tables and alarm dialogs. */
public final class ScreenTexts {
    private ScreenTexts() {
    }

    /** The table's rows, each the texts of its cells. */
    public static List<List<String>> rows(View page, int id) {
        ViewGroup table = page.findViewById(id);
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            // Each child of the table must be a ViewGroup and each of its children a TextView, or
            // the casts throw ClassCastException; a table with no children gives an empty list.
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The latest dialog is showing, titled title, its message holding message. */
    public static void assertAlarm(String title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // The title must be the first visible text found and the message the second; a dialog with
        // fewer than two visible texts throws IndexOutOfBoundsException, and a failed contains
        // check reports every text collected.
        assertEquals(title, texts.get(0));
        assertTrue(texts.toString(), texts.get(1).contains(message));
    }

    private static void collect(View view, List<String> texts) {
        // A TextView that is not VISIBLE is skipped, and since a TextView is not a ViewGroup
        // nothing beneath it is searched either.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
