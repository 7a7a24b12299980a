package com.example.ruiz.testeddy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** IR bands, INSS ceiling, overtime and nets; expected figures worked out by hand from Config. */
public class CalcularTest {

    @Test
    public void eachBandOfTheAnnualTable() {
        // annual salary (variable mode, INSS 0) -> IR: exempt, the edges of the second band, then each band
        double[][] cases = {{100000, 0}, {150000, 7500}, {200000, 15000}, {300000, 35000},
                {400000, 57500}, {600000, 112500}};
        for (double[] c : cases) {
            // The message carries the salary so a failure names the band that broke. The arguments
            // are salary, deductions, overtime hours, INSS and the annual-mode flag.
            assertEquals("salary " + c[0], c[1], new Calcular(c[0], 0, 0, 0, true).ir_anual, 0.001);
        }
        // the band is chosen on the base after INSS: 100001 less 5000 is exempt
        assertEquals(0, new Calcular(100001, 0, 0, 5000, true).ir_anual, 0.001);
        // 17000 a month is 204000 a year but 191250 after INSS, so the second band
        assertEquals(13687.5, new Calcular(17000, 0, 0, 0, false).ir_anual, 0.001);
    }

    @Test
    public void inssIsAPercentageUpToTheMonthlyCeilingThenFlat() {
        // 72410 × 6.25% = 4525.625, still a plain percentage at this salary.
        assertEquals(4525.625, new Calcular(72410, 0, 0, 0, false).inss_mensual, 0.001);
        // Above the ceiling INSS stays at the flat 4525.63, not 80000 × 6.25% = 5000.
        assertEquals(4525.63, new Calcular(80000, 0, 0, 0, false).inss_mensual, 0.001);
    }

    @Test
    public void overtimePaysTwiceSalaryOver184AndNetsAddUpOverTheYear() {
        Calcular cal = new Calcular(18400, 500, 5, 0, false);
        // Overtime pays 2 × 18400 / 184 = 200 an hour, so 5 hours add 1000 and INSS is taken on
        // 19400.
        assertEquals(19400 * 0.0625, cal.inss_mensual, 0.001);
        // 19400 less INSS 1212.5, IR 1554.167 and deductions 500.
        assertEquals(16133.333, cal.neto_mensual, 0.001);
        // The annual net is twelve monthly nets.
        assertEquals(193600, cal.neto_anual, 0.001);
    }
}
