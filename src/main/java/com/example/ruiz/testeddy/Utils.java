package com.example.ruiz.testeddy;

public class Utils {
    public boolean isdeducValida(double deduc, double salary)
    {

        // Exactly 50% is still valid; only amounts strictly greater fail.
        return !(deduc>(salary*0.5));
    }

    public double getNumero(String texto)
    {
        // Text that is no number, such as a lone "." or "-", counts as 0, as an empty field does.
        try {
            return Double.parseDouble(texto);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
