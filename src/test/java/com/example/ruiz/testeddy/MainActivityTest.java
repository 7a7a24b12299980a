/*
 * Drives MainActivity under Robolectric the way a user would. Each test picks a mode from the
 * toolbar menu, types into the input fields, presses the calculate button and reads back the exact
 * text of the result cards. The helpers wrap view lookup, typing, menu clicks and card checks, so
 * each test reads as a list of user steps. Expected figures follow the same tax rules as
 * CalcularTest, and the mode chosen decides which inputs count and which cards are shown.
 */
package com.example.ruiz.testeddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each card's result ids are in the order IR, INSS, net, retentions, and assertCard takes its
     * expected strings in this same order.
     */
    private static final int[] ANUAL = {R.id.txt_ir_anual, R.id.txt_inss_anual, R.id.txt_neto_anual, R.id.txt_retens_anual};
    private static final int[] MES = {R.id.txt_ir_mes, R.id.txt_inss_mensual, R.id.txt_neto_mensual, R.id.txt_retens_mensual};
    private static final int[] QUIN = {R.id.txt_ir_quin, R.id.txt_inss_quin, R.id.txt_neto_quin, R.id.txt_retens_quin};

    /**
     * A fresh activity is built before each test, so no typed input or chosen mode carries from
     * one test to the next.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // Launches through the package's launcher intent, as the home screen would. setup() takes
        // the activity through create, start and resume, and visible() attaches its window so
        // views are laid out and accept clicks and touches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.ruiz.testeddy");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Goes through the activity's options-menu handling, as a tap on the item would.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    private void calcular() {
        view(R.id.btn_calcular).performClick();
    }

    /**
     * Stops at the first field whose text differs. The shown array must hold at least ids.length
     * strings, and each must include the C$ prefix and digit grouping exactly as displayed.
     */
    private void assertCard(int[] ids, String... shown) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) view(ids[i])).getText().toString());
        }
    }

    /**
     * A hidden view must be GONE, not merely INVISIBLE.
     */
    private void assertShown(int id, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, view(id).getVisibility());
    }

    @Test
    public void launcherOpensWithToolbarAndFourItemMenu() {
        assertNotNull(activity.getSupportActionBar());
        // The items are looked up on the Toolbar view itself, and the annual card starts hidden.
        Menu menu = ((Toolbar) view(R.id.tool_bar)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("Ingresos/Deducciones", menu.findItem(R.id.menu_ingresos).getTitle().toString());
        assertEquals("Salario Fijo", menu.findItem(R.id.menu_fijo).getTitle().toString());
        assertEquals("Salario/INSS(Anual)", menu.findItem(R.id.menu_variable).getTitle().toString());
        assertEquals("Compartir", menu.findItem(R.id.menu_compartir).getTitle().toString());
        assertShown(R.id.card_view_anual, false);
    }

    @Test
    public void ingresosFillsMonthAndFortnight() {
        // 18400 over 184 hours is 100 an hour, doubled to 200, so 5 hours add 1000. INSS is 6.25%
        // of 19400, or 1212.5. The net takes IR, INSS and the 500 deduction off 19400, and
        // retentions are IR plus INSS. The fortnight card holds each monthly figure halved.
        menu(R.id.menu_ingresos);
        type(R.id.txt_salario, "18400");
        type(R.id.txt_horas_extras, "5");
        type(R.id.txt_deducciones, "500");
        calcular();
        assertCard(MES, "C$1,554.167", "C$1,212.5", "C$16,133.333", "C$2,766.667");
        assertCard(QUIN, "C$777.083", "C$606.25", "C$8,066.667", "C$1,383.333");
        assertShown(R.id.card_view_anual, false);
        assertShown(R.id.he_deduc, true);
    }

    @Test
    public void deductionAboveHalfIsRefusedAndExactlyHalfIsTaken() {
        TextInputLayout til = (TextInputLayout) view(R.id.til_deducciones);
        // Half of 1000 is 500, so 501 is refused. The error is set and the deduction is left out,
        // which leaves a net of 1000 less 62.5 INSS.
        type(R.id.txt_salario, "1000");
        type(R.id.txt_deducciones, "501");
        calcular();
        assertEquals("Esto es mas del 50% de su salario", til.getError().toString());
        assertCard(MES, "C$0", "C$62.5", "C$937.5", "C$62.5");
        // Exactly half is accepted: the error clears and the net drops from 937.5 by 500.
        type(R.id.txt_deducciones, "500");
        calcular();
        assertNull(til.getError());
        assertCard(MES, "C$0", "C$62.5", "C$437.5", "C$62.5");
        // A lone dot is not a number, and the net shows that no deduction was taken.
        type(R.id.txt_deducciones, ".");
        calcular();
        assertCard(MES, "C$0", "C$62.5", "C$937.5", "C$62.5");
    }

    @Test
    public void overtimePickerWritesOnAcceptAndKeepsOnCancel() {
        EditText horas = (EditText) view(R.id.txt_horas_extras);
        horas.setText("4");
        // Touching the field opens the picker dialog, seeded from the field's current text and
        // limited to 0 through 90.
        Dialog dialog = touch(horas);
        assertEquals("Numero de Horas Extras", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker1);
        assertEquals(0, picker.getMinValue());
        assertEquals(90, picker.getMaxValue());
        assertEquals(4, picker.getValue());
        picker.setValue(7);
        ((Button) dialog.findViewById(R.id.button1)).performClick();
        assertEquals("7", horas.getText().toString());
        assertFalse(dialog.isShowing());

        // A second touch opens a new dialog. Cancelling with button2 after moving the picker
        // leaves the accepted 7 in the field.
        dialog = touch(horas);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(2);
        ((Button) dialog.findViewById(R.id.button2)).performClick();
        assertEquals("7", horas.getText().toString());
        assertFalse(dialog.isShowing());
    }

    private Dialog touch(View field) {
        // A single ACTION_DOWN is enough to open the dialog, and no ACTION_UP follows.
        // getLatestDialog returns the most recently shown dialog, which is checked to be showing
        // before it is returned.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void salarioFijoFillsYearMonthAndFortnight() {
        // 10000 a month is 120000 a year with 7500 INSS at 6.25%. The base of 112500 falls in the
        // second band, where 15% of the 12500 above 100000 gives an IR of 1875 and a net of
        // 110625. The month and fortnight figures are the year divided by 12 and by 24.
        menu(R.id.menu_fijo);
        type(R.id.txt_salario, "10000");
        calcular();
        assertEquals("Salario Fijo", ((TextView) view(R.id.titulo)).getText().toString());
        assertShown(R.id.he_deduc, false);
        assertCard(ANUAL, "C$1,875", "C$7,500", "C$110,625", "C$9,375");
        assertCard(MES, "C$156.25", "C$625", "C$9,218.75", "C$781.25");
        assertCard(QUIN, "C$78.125", "C$312.5", "C$4,609.375", "C$390.625");
    }

    @Test
    public void salarioAnualShowsOnlyTheYear() {
        // Salary and INSS are entered as yearly amounts. The base is 300000 less 18750, or 281250,
        // and 20% of the 81250 above 200000, plus 15000, gives an IR of 31250.
        menu(R.id.menu_variable);
        type(R.id.txt_salario, "300000");
        type(R.id.txt_inss_x_anyo, "18750");
        calcular();
        assertShown(R.id.inss_x_anyo, true);
        assertShown(R.id.card_view_mes, false);
        assertShown(R.id.card_view_quin, false);
        assertCard(ANUAL, "C$31,250", "C$18,750", "C$250,000", "C$50,000");
    }

    @Test
    public void switchingModeUsesOnlyTheInputsShown() {
        // The overtime and deduction typed in the monthly mode must not affect the annual result,
        // which matches salarioAnualShowsOnlyTheYear.
        type(R.id.txt_salario, "18400");
        type(R.id.txt_horas_extras, "5");
        type(R.id.txt_deducciones, "20000");
        calcular();
        menu(R.id.menu_variable);
        type(R.id.txt_salario, "300000");
        type(R.id.txt_inss_x_anyo, "18750");
        calcular();
        assertCard(ANUAL, "C$31,250", "C$18,750", "C$250,000", "C$50,000");
        // Empty INSS counts as zero, so IR is taken on the full 300000, which the band table puts
        // at 35000.
        type(R.id.txt_inss_x_anyo, "");
        calcular();
        assertCard(ANUAL, "C$35,000", "C$0", "C$265,000", "C$35,000");
        // Back in fixed mode, the figures match salarioFijoFillsYearMonthAndFortnight, so the
        // earlier inputs are not reused.
        menu(R.id.menu_fijo);
        type(R.id.txt_salario, "10000");
        calcular();
        assertCard(MES, "C$156.25", "C$625", "C$9,218.75", "C$781.25");
    }

    @Test
    public void compartirOffersTheShareText() {
        menu(R.id.menu_compartir);
        // The share item starts a chooser wrapping a plain-text ACTION_SEND, and only the start of
        // the shared text is checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir por", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("App Android Para calular IR-INSS"));
    }

    @Test
    public void emptySalaryPutsEveryResultBackToZero() {
        menu(R.id.menu_fijo);
        type(R.id.txt_salario, "10000");
        calcular();
        // Clearing the salary resets every card to C$0.0, while a lone dot gives C$0, so the
        // expected text differs between the two cases.
        type(R.id.txt_salario, "");
        calcular();
        assertCard(ANUAL, "C$0.0", "C$0.0", "C$0.0", "C$0.0");
        assertCard(MES, "C$0.0", "C$0.0", "C$0.0", "C$0.0");
        assertCard(QUIN, "C$0.0", "C$0.0", "C$0.0", "C$0.0");
        type(R.id.txt_salario, ".");
        calcular();
        assertCard(ANUAL, "C$0", "C$0", "C$0", "C$0");
    }
}
