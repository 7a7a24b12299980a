package com.example.ruiz.testeddy;

public class Utils {
    public boolean isdeducValida(double deduc, double salary)
    {

        // Exactly 50% is still valid; only amounts strictly greater fail.
        return !(deduc>(salary*0.5));
    }
}
