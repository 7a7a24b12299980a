/*
 * Computes withholdings and net pay for one salary inside the constructor: gross pay with
 * overtime, a capped INSS contribution, and annual income tax from the banded rates in Config,
 * from which the monthly and annual figures follow. Results land in public fields for the caller
 * to read. The private helpers read fields set by earlier steps, so they only work in the order
 * the constructor calls them. Variable mode treats the salary as annual and takes the annual INSS
 * as given.
 */
package com.example.ruiz.testeddy;

public class Calcular {

    public double ir_anual=0,ir_mensual=0,neto_mensual=0,neto_anual=0,
            inss_anual=0,inss_mensual=0,inss=0,retens_anual=0,retens_mensual=0,deduc=0;
    public boolean calculo_variable=false;
    Config config;

    public Calcular(double salary,double deducciones,int hextras,double inss_anyo,boolean cal_variable) {

        // A salary of zero or less leaves every result field at 0 and config null.
        if(salary>0) {
            calculo_variable=cal_variable;
            double salary_bruto=getSalaryHorasExtras(salary,hextras);
            this.deduc=deducciones;
            this.config=new Config();
            this.inss=getInss(salary_bruto);
            this.inss_mensual=getInssMonthly();

            this.inss_anual=(calculo_variable)?inss_anyo:getInssAnnual();

            this.ir_anual=getIrAnnual(salary_bruto,inss_anyo);
            this.ir_mensual=getIrMonthly();
            this.neto_mensual=getNetoMensual(salary_bruto);
            this.neto_anual=(calculo_variable)?(salary-inss_anual-ir_anual):getNetoAnnual();
            this.retens_mensual=inss+ir_mensual;
            this.retens_anual=inss_anual+ir_anual;
        }

    }

    private double getSalaryHorasExtras(double salary,int horas_extras) {
        // Overtime is paid at double an hourly rate of salary/184; 18400 with 10 hours gives 18400
        // + 100*2*10 = 20400.
        double res= salary+((salary/184)*2*horas_extras);
        return res;
    }

    private double getInss(double salary) {
        // For example, 20000 gives 20000*0.0625 = 1250, while any gross above 72410 pays the flat
        // 4525.63.
        return ((salary>config.salary_techo)?config.inss_techo:salary*config.inss_porc);
    }

    private double getIrMonthly()
    {
        double ir=ir_anual/12;
        return ir;
    }

    private double getIrAnnual(double salary,double inss_anyo)
    {
        double ir=0,sal_sin_inss_anual=0;
        // In variable mode the salary is already annual, so it is not multiplied by 12.
        // The taxable base deducts INSS before the bracket excess is subtracted. The bracket is
        // chosen on this base, not on gross annual salary.
        sal_sin_inss_anual=(calculo_variable)?(salary-inss_anyo):((salary-inss)*12);
        double[] tabla=getTabla(sal_sin_inss_anual);
        if(tabla.length>0)
        {

            // Example: monthly gross 20000 with INSS 1250 gives a base of (20000-1250)*12 = 225000
            // in the third band, so (225000-200000)*0.20 + 15000 = 20000 a year.
            double base_i=sal_sin_inss_anual-tabla[2];
            if(tabla[0]>0)
            {
                ir=(base_i*tabla[0])+tabla[1];
            }
            else
            {
                ir=base_i+tabla[1];
            }

            // A base below 1 gets the all-zero table, so a negative result is clamped to 0.
            if(ir<0)
                ir=0;
        }


        return ir;
    }

    private double getNetoAnnual()
    {
        // neto_mensual already has deduc subtracted.
        double res=neto_mensual*12;
        return res;
    }

    private double getNetoMensual(double salary)
    {
        double res=salary-ir_mensual-inss_mensual-deduc;
        return res;
    }

    private double getInssMonthly()
    {
        return inss;
    }

    private double getInssAnnual()
    {
        double res=inss_mensual*12;
        return res;
    }

    private double[] getTabla(double salary)
    {
        double[] tabla = new double[]{0.0,0.0,0.0};
        // The ranges don't overlap, so at most one branch applies; bases from 1 to second_exc get
        // an empty array, which leaves the tax at 0.
        if(salary>=1 && salary<=config.second_exc)
        {
            tabla=new double[]{};
        }

        if(salary>config.second_exc && salary<=config.third_exc)
        {
            tabla=new double[]{config.second_porc,config.second_base,config.second_exc};
        }

        if(salary>config.third_exc && salary<=config.fourth_exc)
        {
            tabla=new double[]{config.third_porc,config.third_base,config.third_exc};
        }

        if(salary>config.fourth_exc && salary<=config.fifth_exc)
        {
            tabla=new double[]{config.fourth_porc,config.fourth_base,config.fourth_exc};
        }

        if(salary>config.fifth_exc)
        {
            tabla=new double[]{config.fifth_porc,config.fifth_base,config.fifth_exc};
        }

        return tabla;

    }
}
