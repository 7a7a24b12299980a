package com.example.ruiz.testeddy;

/**
 * Tax bands and INSS parameters. Only the instance fields are read by Calcular; the static
 * constants repeat the same values.
 */
public class Config {

    public static final double FIRST_EXC=0; //Salario Anual exento
    public static final double SECOND_EXC=100000; //Salario Anual exento
    public static final double THIRD_EXC=200000; //Salario Anual exento
    public static final double FOURTH_EXC=350000; //Salario Anual exento
    public static final double FIFTH_EXC=500000; //Salario Anual exento

    public static final double FIRST_PORC=0;
    public static final double SECOND_PORC=0.15;
    public static final double THIRD_PORC=0.20;
    public static final double FOURTH_PORC=0.25;
    public static final double FIFTH_PORC=0.30;

    public static final double FIRST_BASE=0;
    public static final double SECOND_BASE=0;
    public static final double THIRD_BASE=15000;
    public static final double FOURTH_BASE=45000;
    public static final double FIFTH_BASE=82500;

    public static final double INSS_PORC=0.0625; //INSS descuento mensual
    public static final double INSS_TECHO=4525.63; //INSS descuento techo mensual
    public static final double SALARY_TECHO=72410; //INSS salario techo mensual

    /**
     * Each band's lower limit is subtracted from annual income before the rate is applied. Keep
     * the limits in ascending order: Calcular.getTabla takes its band ranges from them.
     */
    public double first_exc=0,second_exc=100000,third_exc=200000,fourth_exc=350000,fifth_exc=500000;
    public double first_porc=0,second_porc=0.15,third_porc=0.20,fourth_porc=0.25,fifth_porc=0.30;
    /**
     * The fixed amount for a band is the tax due on all lower bands. For example, third_base 15000
     * = (200000-100000)*0.15.
     */
    public double first_base=0,second_base=0,third_base=15000,fourth_base=45000,fifth_base=82500;
    /**
     * 72410*0.0625 is about 4525.63, so the ceiling amount joins the percentage without a jump.
     */
    public double inss_porc=0.0625,inss_techo=4525.63,salary_techo=72410;

}
