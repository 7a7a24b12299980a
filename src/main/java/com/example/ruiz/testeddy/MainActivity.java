/*
 * Runs a single-screen calculator. The user enters a salary and, depending on the mode picked from
 * the options menu, overtime hours, deductions or an annual INSS amount. A button then builds a
 * Calcular from those inputs and copies its results into annual, monthly and half-month cards. The
 * mode is held both in calculo_variable and in which input rows and result cards are visible; each
 * mode switch clears the results and the inputs that mode hides. Overtime is chosen through a
 * number-picker dialog rather than typed.
 */
package com.example.ruiz.testeddy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The picker listener is implemented only to log each value change; the chosen value is read from
 * the picker when the dialog's confirm button is pressed.
 */
public class MainActivity extends AppCompatActivity implements NumberPicker.OnValueChangeListener {

    private TextInputLayout tlideducciones;
    private CardView card_view_anual,card_view_quin,card_view_mes;
    private LinearLayout capa_datos_mes,inss_x_anyo;
    private Toolbar toolbar;
    private TextView titulo;
    private EditText salario,horas_extras,deducciones,txt_inss_x_anyo;
    private Button calcular;
    /**
     * These persist between clicks; each click reads them again from the fields.
     */
    private double sal_cordobas=0,dec_cordobas=0,inss_anyo=0;
    private int he=0;
    private TextView ir_mensual,inss_mensual,neto_mensual,retens_mensual,
            inss_quincenal,ir_quincenal,neto_quincenal,retens_quincenal,
            ir_anual,inss_anual,neto_anual,retens_anual,error_dec;
    private static TextView tv;

    Calcular cal;

    /**
     * Changed only by the mode menu items and passed to each new Calcular; it starts false, so
     * before any mode is chosen a click computes in monthly mode.
     */
    boolean calculo_variable=false;
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal){
        Log.i("value is",""+newVal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //toolbar
        toolbar=(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        this.salario=(EditText) findViewById(R.id.txt_salario);

        this.inss_x_anyo=(LinearLayout) findViewById(R.id.inss_x_anyo);
        this.txt_inss_x_anyo=(EditText) findViewById(R.id.txt_inss_x_anyo);
        this.titulo=(TextView) findViewById(R.id.titulo);

        this.deducciones=(EditText) findViewById(R.id.txt_deducciones);
        this.tlideducciones=(TextInputLayout) findViewById(R.id.til_deducciones);
        this.calcular=(Button) findViewById(R.id.btn_calcular);
        this.horas_extras=(EditText) findViewById(R.id.txt_horas_extras);
        this.horas_extras.setInputType(InputType.TYPE_NULL); //para que no salgan los teclados virtual
        this.capa_datos_mes=(LinearLayout) findViewById(R.id.he_deduc);

        this.ir_anual=(TextView) findViewById(R.id.txt_ir_anual);
        this.error_dec=(TextView) findViewById(R.id.error_deduccion);

        this.inss_anual=(TextView) findViewById(R.id.txt_inss_anual);
        this.neto_anual=(TextView) findViewById(R.id.txt_neto_anual);
        this.retens_anual=(TextView)findViewById(R.id.txt_retens_anual);

        this.ir_mensual=(TextView) findViewById(R.id.txt_ir_mes);
        this.inss_mensual=(TextView) findViewById(R.id.txt_inss_mensual);
        this.neto_mensual=(TextView) findViewById(R.id.txt_neto_mensual);
        this.retens_mensual=(TextView)findViewById(R.id.txt_retens_mensual);

        this.ir_quincenal=(TextView) findViewById(R.id.txt_ir_quin);
        this.inss_quincenal=(TextView) findViewById(R.id.txt_inss_quin);
        this.neto_quincenal=(TextView) findViewById(R.id.txt_neto_quin);
        this.retens_quincenal=(TextView)findViewById(R.id.txt_retens_quin);

        this.card_view_anual=(CardView) findViewById(R.id.card_view_anual);
        this.card_view_quin=(CardView) findViewById(R.id.card_view_quin);
        this.card_view_mes=(CardView) findViewById(R.id.card_view_mes);


        final Utils Utilidades=new Utils();

        // Because the field takes no keyboard input, touching it opens the picker. Acting only on
        // ACTION_DOWN opens one dialog per touch, and returning false lets the EditText still
        // handle the event.
        horas_extras.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    v.performClick();
                    show();
                }
                return false;
            }
        });

        calcular.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String salari = salario.getText().toString();
                String deduc = deducciones.getText().toString();
                String inss=txt_inss_x_anyo.getText().toString();
                String horas_extras_numero=horas_extras.getText().toString();

                // An empty salary only blanks the results and leaves cal as it was. A non-numeric
                // salary is not empty, so getNumero turns it into 0 and Calcular yields all zeros.
                if (!TextUtils.isEmpty(salari)) {
                    sal_cordobas=Utilidades.getNumero(salario.getText().toString());
                    if(!TextUtils.isEmpty(horas_extras_numero)){

                        // In the shown code this field is only filled by the picker with 0 to 90
                        // or emptied by a mode switch, so the value parses as an int.
                        he=Integer.parseInt(horas_extras.getText().toString());
                    }else{
                        he=0;
                    }

                    // An empty deductions field clears any earlier error and counts as 0.
                    if(!TextUtils.isEmpty(deduc)){

                        dec_cordobas=Utilidades.getNumero(deducciones.getText().toString());
                        // Deductions over half the entered salary (overtime not counted) are
                        // dropped to 0 with an error shown, but the calculation still runs; for a
                        // salary of 20000, 10000 passes and 10001 fails.
                        boolean d=Utilidades.isdeducValida(dec_cordobas,sal_cordobas);
                        if(d){
                            tlideducciones.setError(null);
                        }else{
                            dec_cordobas=0;
                            tlideducciones.setError("Esto es mas del 50% de su salario");
                        }
                    }else{
                        tlideducciones.setError(null);
                        dec_cordobas=0.0;
                    }

                    // Calcular uses inss_anyo only in variable mode; the other modes empty this
                    // field, so it reads 0 there.
                    if(!TextUtils.isEmpty(inss)){
                        inss_anyo=Utilidades.getNumero(txt_inss_x_anyo.getText().toString());
                    }else{
                        inss_anyo=0;
                    }

                    // A new Calcular is built on each click. ViewField must follow it, since
                    // ViewField reads cal's fields and cal is null before the first click with a
                    // salary.
                    cal=new Calcular(sal_cordobas,dec_cordobas,he,inss_anyo,calculo_variable);
                    ViewField();
                }else{
                    resetField();
                }

            }});

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean response;
        int id = item.getItemId();

        // This mode shows overtime and deductions with monthly and half-month results and hides
        // the annual card.
        if (id == R.id.menu_ingresos) {
            // Each mode clears the displayed results and empties whichever inputs that mode hides,
            // so stale values from another mode are not used.
            resetField();
            txt_inss_x_anyo.setText("");
            calculo_variable=false;
            titulo.setText("Ingresos/Deducciones");
            capa_datos_mes.setVisibility(View.VISIBLE);
            inss_x_anyo.setVisibility(View.GONE);
            card_view_anual.setVisibility(View.GONE);
            card_view_mes.setVisibility(View.VISIBLE);
            card_view_quin.setVisibility(View.VISIBLE);
            response=true;
        } else if (id == R.id.menu_fijo) {
            resetField();
            deducciones.setText("");
            horas_extras.setText("");
            txt_inss_x_anyo.setText("");
            calculo_variable=false;
            titulo.setText("Salario Fijo");
            inss_x_anyo.setVisibility(View.GONE);
            capa_datos_mes.setVisibility(View.GONE);
            card_view_anual.setVisibility(View.VISIBLE);
            card_view_mes.setVisibility(View.VISIBLE);
            card_view_quin.setVisibility(View.VISIBLE);
            response=true;
        } else if (id == R.id.menu_variable) {
            // txt_inss_x_anyo is not emptied here because this mode shows and uses it.
            resetField();
            deducciones.setText("");
            horas_extras.setText("");
            calculo_variable=true;
            titulo.setText("Salario/INSS(Anual)");
            inss_x_anyo.setVisibility(View.VISIBLE);
            capa_datos_mes.setVisibility(View.GONE);
            card_view_anual.setVisibility(View.VISIBLE);
            card_view_mes.setVisibility(View.GONE);
            card_view_quin.setVisibility(View.GONE);
            response=true;
        }else if (id == R.id.menu_compartir) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "App Android Para calular IR-INSS https://play.google.com/store/apps/details?id=com.example.irinss");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Compartir por"));
            response=true;
        }else{
            response= super.onOptionsItemSelected(item);
        }
        return response;
    }
    static Dialog d;
    /**
     * Writes "C$0.0" through plain concatenation, which differs from the "C$0" that ViewField
     * shows for a zero value.
     */
    public void resetField(){
        this.ir_anual.setText("C$"+0.0);
        this.inss_anual.setText("C$"+0.0);
        this.neto_anual.setText("C$"+0.0);
        this.retens_anual.setText("C$"+0.0);

        this.ir_mensual.setText("C$"+0.0);
        this.inss_mensual.setText("C$"+0.0);
        this.neto_mensual.setText("C$"+0.0);
        this.retens_mensual.setText("C$"+0.0);

        this.ir_quincenal.setText("C$"+0.0);
        this.inss_quincenal.setText("C$"+0.0);
        this.neto_quincenal.setText("C$"+0.0);
        this.retens_quincenal.setText("C$"+0.0);
    }

    public void ViewField(){
        // The US locale formats with comma grouping, a dot decimal and at most three fraction
        // digits, so 1666.6666 shows as C$1,666.667 whatever the device locale.
        NumberFormat formatea = NumberFormat.getInstance(Locale.US);
        this.ir_anual.setText("C$"+String.format(formatea.format(cal.ir_anual)));
        this.inss_anual.setText("C$"+String.format(formatea.format(cal.inss_anual)));
        this.neto_anual.setText("C$"+String.format(formatea.format(cal.neto_anual)));
        this.retens_anual.setText("C$"+String.format(formatea.format(cal.retens_anual)));

        this.ir_mensual.setText("C$"+String.format(formatea.format(cal.ir_mensual)));
        this.inss_mensual.setText("C$"+String.format(formatea.format(cal.inss_mensual)));
        this.neto_mensual.setText("C$"+String.format(formatea.format(cal.neto_mensual)));
        this.retens_mensual.setText("C$"+String.format(formatea.format(cal.retens_mensual)));

        // Half-month figures are the monthly ones halved, so a monthly IR of 1666.6667 shows as
        // 833.333; they are set in every mode, even when their card is hidden.
        this.ir_quincenal.setText("C$"+String.format(formatea.format(cal.ir_mensual/2)));
        this.inss_quincenal.setText("C$"+String.format(formatea.format(cal.inss_mensual/2)));
        this.neto_quincenal.setText("C$"+String.format(formatea.format(cal.neto_mensual/2)));
        this.retens_quincenal.setText("C$"+String.format(formatea.format(cal.retens_mensual/2)));
    }

    /**
     * Opens a dialog whose picker starts at the field's current overtime value and is limited to
     * 0–90 without wrapping. The confirm button writes the value back, and the other button closes
     * the dialog without change.
     */
    public void show()
    {
        // This local d is declared final so the button listeners can dismiss it, and it hides the
        // static field of the same name.
        final Dialog d = new Dialog(MainActivity.this);
        d.setTitle("Numero de Horas Extras");
        d.setContentView(R.layout.dialog);
        Button b1 = (Button) d.findViewById(R.id.button1);
        Button b2 = (Button) d.findViewById(R.id.button2);
        final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
        np.setMaxValue(90);
        np.setMinValue(0);

        String EditHe = horas_extras.getText().toString();
        // An empty field starts the picker at 0.
        int valueInit=(!TextUtils.isEmpty(EditHe))?Integer.parseInt(horas_extras.getText().toString()):0;
        np.setValue(valueInit);
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(this);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Only the text is updated here; the results change on the next press of the
                    // calculate button.
                    horas_extras.setText(String.valueOf(np.getValue()));
                    d.dismiss();

            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();

    }

}
