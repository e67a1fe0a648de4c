/*
 * Computes static and dynamic wind loads on a rectangular tower of N equal storeys from the
 * settings held in a Project. The constructor fixes the storey height and total height, sizes the
 * per-floor result arrays and copies dimensions into two-element arrays, one slot per axis.
 * calculate then lays out floor heights, derives the design speed and reference pressure, and runs
 * BlowWind once for each axis. BlowWind combines table factors, a drag coefficient from a fitted
 * polynomial and an amplification factor from cubic curve fits into per-floor forces,
 * displacements and moments plus their totals. All steps read and write shared fields, so the call
 * order in calculate must be kept.
 */
package com.nordenex.woolitebra.business;

import com.nordenex.woolitebra.model.Project;

// First thing! getH() must be initialized in mProject.

public class NBR6123WindLoading {

	// TABELAS USADAS PARA CALCULOS
	// ZONE CONVERSION BETWEEN MENU AND TABLE Cat:
	// 0 -> 1, 1- > 2, 2 - > 3, 3 - > 4, 4 - > 5
	public static double[] Z0 = { 0.005, 0.07, 0.30, 1, 2.5 };
	/**
	 * Twelve rows by five columns: the row is the index returned by convertTsel and the column is
	 * the terrain category 0 to 4 from getTC_sel. BlowWind reads b from here; for example, T_sel 3
	 * gives row 0 and category 1 gives 1.00.
	 */
	public static double[][] B = {
			{ 1.10, 1.00, 0.94, 0.86, 0.74 },
			{ 1.11, 1.00, 0.94, 0.85, 0.73 },
			{ 1.12, 1.00, 0.93, 0.84, 0.71 },
			{ 1.13, 1.00, 0.92, 0.83, 0.70 },
			{ 1.14, 1.00, 0.92, 0.83, 0.69 },
			{ 1.15, 1.00, 0.91, 0.82, 0.67 },
			{ 1.16, 1.00, 0.90, 0.80, 0.64 },
			{ 1.17, 1.00, 0.90, 0.79, 0.62 },
			{ 1.19, 1.00, 0.89, 0.76, 0.58 },
			{ 1.21, 1.00, 0.87, 0.73, 0.53 },
			{ 1.23, 1.00, 0.86, 0.71, 0.50 },
			{ 1.25, 1.00, 0.85, 0.68, 0.44 } };
	/**
	 * Same 12 by 5 layout as B, read by BlowWind as the exponent p. Row 0, column 1 gives 0.085,
	 * so the mean force grows with (z/10)^0.17.
	 */
	public static double[][] P = {
			{ .060, .085, .100, 0.120, 0.150 },
			{ .065, .090, .105, 0.125, 0.160 },
			{ .070, .100, .115, 0.135, 0.175 },
			{ .075, .105, .125, 0.145, 0.185 },
			{ .075, .110, .130, 0.150, 0.190 },
			{ .080, .115, .140, 0.160, 0.205 },
			{ .085, .120, .145, 0.170, 0.220 },
			{ .085, .125, .150, 0.175, 0.230 },
			{ .090, .135, .160, 0.195, 0.255 },
			{ .095, .145, .175, 0.215, 0.285 },
			{ .095, .150, .185, 0.230, 0.310 }, { .10, .1600, .200, 0.250, 0.35 } };
	/**
	 * Twelve factors indexed by convertTsel, used both for Fr and inside the design speed Vp.
	 */
	public static double FRII[] = { 1, 0.98, 0.95, 0.93, 0.90, 0.87, 0.84,
			0.82, 0.77, 0.72, 0.69, 0.65 };

	/**
	 * Reference pressure set by ProjectDynamicPressure; it stays 0 until calculate runs.
	 */
	public double q0;
	private double Azx;
	private double Azx_i;
	private double Azy;
	private double Azy_i;// area projetada total em X,Y e areas do andar i
	/**
	 * Design speed, the product S1·S3·FRII·V0, also reused for the reduced velocity in
	 * CoeficienteDeAmplificacao.
	 */
	public double Vp;
	private String arrLevels[];
	/**
	 * Totals indexed 0 for x and 1 for y; they are only zeroed here, so BlowWind adds onto
	 * whatever an earlier calculate left.
	 */
	public double[] Mn = { 0, 0 };
	public double[] Fs = { 0, 0 };// momento de norm. e força estatica total
	public double[] ds = { 0, 0 };
	public double[] Mz = { 0, 0 };// deslocamento estático maximo e momento de
	// torcao estatica em x,y
	public double[] b = { 0, 0 };
	public double[] p = { 0, 0 };// coeficientes b e p das tabelas VI e
	// VII em X,Y;
	private Project mProject;

	public double[][] FloorFm; // forca media em x e y por planta
	public double[][] FloorFf; // forca flutuante em x e y por planta
	public double[][] FloorFs; // forca estatica em x e y por planta
	/**
	 * Force accumulated from the top floor down, so entry i holds the sum of FloorFs from floor i
	 * to the top.
	 */
	public double[][] FloorFc;
	public double[][] FloorDm; // deslocamento medio em x e y por planta
	public double[][] FloorDf; // deslocamento flutuante em x e y por planta
	public double[][] FloorDs; // deslocamento estatico em x e y por planta
	public double[][] FloorMn; // momento de flexao em x e y
	public double[][] FloorMz; // momento de torção em x e y
	public double[] z_floor; // altura correspondente ao piso
	private double[] z_middle; // altura média entre dois pisos,para aplicação da força de arrasto
	/**
	 * Per-axis values taken from Z0 by terrain category.
	 */
	public double[] z0;
	/**
	 * Both entries hold the same FRII value, because the time class is not per axis.
	 */
	public double[] Fr;
	/**
	 * Plan ratios D/L and L/D; BAR next to it holds H/D and H/L.
	 */
	public double[] BWR;
	public double[] BAR;
	public double[] fs;
	public double[] ks;
	/**
	 * Eccentricity as a percentage of the plan side: E = 10 and D = 20 give ecc[0] = 2, which
	 * multiplies each floor force into FloorMz.
	 */
	public double[] ecc;
	/**
	 * Drag coefficient, amplification factor, unclamped reduced velocity and dynamic base force,
	 * each stored per axis by BlowWind and its helpers.
	 */
	public double[] Cas;
	public double[] Vr;
	public double[] dynamp;
	public double[] FH;
	/**
	 * Running sums of beta_y and phi_y over the floors; like Mn they start at zero only in the
	 * constructor.
	 */
	public double[] sumBetax;
	public double[] sumPsix;
	/**
	 * Mass of one storey, density times dz·L·D, computed once in the constructor from the
	 * normalized dz.
	 */
	public double mass;
	
	public NBR6123WindLoading(Project p){
		mProject = p;
		
		// selecao das opcoes de entrada
	    if (mProject.getBuildingOption() == 0){
	        // Option 0 derives the storey height from H and N; any other option derives H from dz
	        // and N, so afterwards H = dz·N holds either way.
	        mProject.setDz(mProject.getH()/mProject.getN()); //given N and H
	        mProject.setH(mProject.getH());
	    }else{
	        //given N and dz
	        mProject.setDz(mProject.getDz());
	        mProject.setH(mProject.getDz()*mProject.getN());
	    }

	    // inicialização de arrays (Dimensionamento aqui)
	    FloorFm   = new double[p.getN()][2];
	    FloorFf   = new double[p.getN()][2];
	    FloorFs   = new double[p.getN()][2];
	    FloorFc   = new double[p.getN()][2];
	    FloorDm   = new double[p.getN()][2];
	    FloorDf   = new double[p.getN()][2];
	    FloorDs   = new double[p.getN()][2];
	    FloorMn   = new double[p.getN()][2];
	    FloorMz   = new double[p.getN()][2];
	    // Every per-floor array has N entries; N of zero or less makes BuildTower fail on its
	    // first index.
	    z_floor   = new double[mProject.getN()];
	    z_middle  = new double[mProject.getN()];
	    // getTC_sel must hold a category 0 to 4 for each axis, since Z0 and the table columns have
	    // five entries.
	    z0        = new double[] {Z0[p.getTC_sel()[0]],Z0[p.getTC_sel()[1]]};
	    Fr        = new double[] {FRII[convertTsel(mProject.getT_sel())],FRII[convertTsel(mProject.getT_sel())]};
	    BWR	      = new double[] {p.getD()/p.getL(),p.getL()/p.getD()};
	    BAR       = new double[] {p.getH()/p.getD(),p.getH()/p.getL()};
	    fs        = new double[] {p.getFx(),p.getFy()};
	    ks        = new double[] {p.getKx(),p.getKy()};
	    ecc       = new double[] {(p.getE()/100.0)*p.getD(),(p.getE()/100.0)*p.getL()};
	    Cas       = new double[2];
	    Vr        = new double[2];
	    dynamp    = new double[2];
	    FH        = new double[2];
	    sumBetax  = new double[]{0,0};
	    sumPsix   = new double[]{0,0};

	    mass = mProject.getDens()*mProject.getDz()*mProject.getL()*mProject.getD();
		
	}
	
	/**
	 * Runs the steps in dependency order: BlowWind needs z_middle and the areas from BuildTower
	 * and q0 and Vp from ProjectDynamicPressure.
	 */
	public void calculate() {
		
	    // chamada das funcoes auxiliares

	    BuildTower();
	    ProjectDynamicPressure();
	    
	    BlowWind(0);
	    BlowWind(1);
	    
	}

    // função auxiliar que converte o parametro tsel para array com indexes.
    private int convertTsel(int value) {
        // Each accepted time value sits at the row index used by B, P and FRII; 600 maps to 10.
        int[] values =  {3, 5, 10, 15, 20, 30, 45, 60, 120, 300, 600, 3600};
        for (int i = 0; i < values.length; i++)
        {
            if (value == values[i])
                return  i;
        }
        // Any unlisted value falls back to index 0, the same row as 3.
        return 0;
    }
    
    private void BuildTower() {

        System.out.println("BuildTower...entered");

        // calculo das areas de planta
        Azx = mProject.getH() * mProject.getL();
        // Per-storey strips: Azx_i is the L·dz area and Azy_i the D·dz area; the totals use H
        // instead of dz.
        Azx_i = mProject.getL() * mProject.getDz();
        Azy = mProject.getH() * mProject.getD();
        Azy_i = mProject.getD() * mProject.getDz();

        // preenchimento matrizes de altura

        double[] z_fl = new double[mProject.getN()];
        double[] z_mi = new double[mProject.getN()];
        String arrL[] = new String[mProject.getN()];

        // primeiro andar. Andar térreo.
        z_fl[0] = 0.00;
        // Mid-storey heights are (i + 0.5)·dz while floor heights are i·dz; with dz = 3 they run
        // 1.5, 4.5, 7.5 and 0, 3, 6.
        z_mi[0] = mProject.getDz() / 2;
        arrL[0] = "Level 1";

        // demais andares.
        for (int i = 1; i < mProject.getN(); i++) {
            z_fl[i] = (z_fl[i - 1] + mProject.getDz());
            z_mi[i] = (z_mi[i - 1] + mProject.getDz());
            arrL[i] = "Level " + Integer.toString(i + 1);
        }

        z_floor = z_fl;
        z_middle = z_mi;
        arrLevels = arrL;
    }

	private void ProjectDynamicPressure() {
		
        System.out.println("ProjectDynamicPressure...entered");
        // Uses the same FRII row as Fr in the constructor.
        Vp = mProject.getS1() * mProject.getS3() * FRII[convertTsel(mProject.getT_sel())]
             * mProject.getV0();
        // For Vp = 40 this gives 0.613·1600/1000 = 0.9808.
        q0 = 0.613 * Math.pow(Vp, 2) / 1000;
		
	}
	
	private void BlowWind(int direction) {

        System.out.println("BlowWind...entered");

        // Table row from the time class, column from this axis's terrain category.
        b[direction] = B[convertTsel(mProject.getT_sel())][mProject.getTC_sel()[direction]];
        p[direction] = P[convertTsel(mProject.getT_sel())][mProject.getTC_sel()[direction]];

        double L1, L2, Ai, A, k, f;
        L1 = L2 = Ai = A = k = f = 0;

        // Axis 0 takes D as the dimension L1 and uses Kx and Fx; axis 1 swaps to L, Ky and Fy. Any
        // other direction leaves all of them zero.
        if (direction == 0) {

            L1 = mProject.getD();
            L2 = mProject.getL();
            Ai = Azy_i;
            A = Azy;
            k = mProject.getKx();
            f = mProject.getFx();
        }
        if (direction == 1) {

            L1 = mProject.getL();
            L2 = mProject.getD();
            Ai = Azx_i;
            A = Azx;
            k = mProject.getKy();
            f = mProject.getFy();
        }

        double Ca = CoeficienteDeArrasto(L1, L2, mProject.getTurb());
        Cas[direction] = Ca;

        double[] beta = new double[mProject.getN()];
        double[] beta_y = new double[mProject.getN()];
        double[] phi_y = new double[mProject.getN()];

        double Pm, Pf, Ps, Ms;
        Pm = Pf = Ps = Ms = 0;
        for (int i = 0; i < mProject.getN(); i++) {

            // Mean force on storey i, read at its mid-height and scaled by (z/10)^(2p).
            FloorFm[i][direction] = q0
                    * Math.pow(b[direction], 2) * Ca * Ai
                    * Math.pow((z_middle[i] / 10), (2 * p[direction]));

            // Generalized mass: each storey's mass weighted by the squared mode shape (z/H)^k.
            Ms += mass * Math.pow((z_middle[i] / mProject.getH()), 2 * k);

            beta[i] = Ca * Ai * Math.pow((z_middle[i] / 10), p[direction]) / A;
            beta_y[i] = beta[i] * Math.pow((z_middle[i] / mProject.getH()), k);
            phi_y[i] = Math.pow((z_middle[i] / mProject.getH()), 2 * k) / mProject.getN();

            sumBetax[direction] += beta_y[i];
            sumPsix[direction] += phi_y[i];
        }


        // Ks = Ms·(2πf)²; with f = 0 it is zero and the displacements Um, Uf, Us become infinite
        // or NaN.
        double Ks = Ms * Math.pow((2 * Math.PI * f), 2);

        double eta = CoeficienteDeAmplificacao(direction, f, L1);

        // Total fluctuating force, spread over the floors below in proportion to (z/H)^k / N.
        FH[direction] = q0 * Math.pow(b[direction], 2) * A
                * sumBetax[direction] * eta / sumPsix[direction];

        dynamp[direction] = eta;

        for (int i = 0; i < mProject.getN(); i++) {

            FloorFf[i][direction] = FH[direction]
                    * Math.pow((z_middle[i] / mProject.getH()), k)
                    / mProject.getN();
            FloorFs[i][direction] = FloorFf[i][direction]
                    + FloorFm[i][direction];
            // Storey moment is force times lever arm z_middle, divided by 1000; Mz and Fs are also
            // summed with a division by 1000.
            FloorMn[i][direction] = FloorFs[i][direction] * z_middle[i] / 1000;
            FloorMz[i][direction] = FloorFs[i][direction] * ecc[direction];

            Mn[direction] = Mn[direction] + FloorMn[i][direction];
            Mz[direction] = Mz[direction] + FloorMz[i][direction] / 1000;
            Fs[direction] = Fs[direction] + FloorFs[i][direction] / 1000;

            // Generalized loads: each force times 1000 and weighted by the mode shape, then
            // divided by Ks to give the top modal amplitudes.
            Pm += FloorFm[i][direction] * 1000
                    * Math.pow((z_middle[i] / mProject.getH()), k);
            Pf += FloorFf[i][direction] * 1000
                    * Math.pow((z_middle[i] / mProject.getH()), k);
            Ps += FloorFs[i][direction] * 1000
                    * Math.pow((z_middle[i] / mProject.getH()), k);

        }
        double Um, Uf, Us;
        Um = Pm / Ks;
        Uf = Pf / Ks;
        Us = Ps / Ks;

        for (int i = 0; i < mProject.getN(); i++) {
            // Each storey displacement is the mode shape times the modal amplitude times 100.
            FloorDm[i][direction] = Math.pow((z_middle[i] / mProject.getH()), k)
                    * Um * 100;
            FloorDf[i][direction] = Math.pow((z_middle[i] / mProject.getH()), k)
                    * Uf * 100;
            FloorDs[i][direction] = Math.pow((z_middle[i] / mProject.getH()), k)
                    * Us * 100;
            // Walks i upward while filling from the top: with N = 3, FloorFc[2] = Fs2, FloorFc[1]
            // = Fs1 + Fs2, FloorFc[0] = Fs0 + Fs1 + Fs2.
            if (i == 0) {
                FloorFc[mProject.getN() - 1 - i][direction] = FloorFs[mProject.getN() - 1 - i][direction];
            } else {
                FloorFc[mProject.getN() - 1 - i][direction] = FloorFs[mProject.getN() - 1 - i][direction]
                        + FloorFc[mProject.getN() - i][direction];
            }
        }

        // calculo do deslocamento máximo ds. Corresponde ao ultimo andar em x,y
        ds[direction] = FloorDs[mProject.getN() - 1][direction];
	}
	
	
	private double CoeficienteDeArrasto(double L1, double L2, int model) {
        System.out.println("CoeficienteDeArrasto...entered");

        double Ca = 0;

        double[] low_coef = {1.121, 0.4787, 0.1046, -0.9976, 0.01775, -0.008009,
                0.5503, -0.02518, -9.792e-06, 0.000367, -0.1307, 0.007557, 0.0001985,
                -2.769e-06, -8.466e-06, 0.01158, -0.0008439, -2.042e-06, -3.164e-06,
                1.191e-07, 7.415e-08};

        double[] high_coef = {0.408, 0.6161, 0.2865, -0.4185, 0.0005446, -0.1826,
                0.1587, 0.01139, -0.0005973, 0.05982, -0.0311, 0.01009, -0.01232,
                0.003851, -0.009483, 0.002535, -0.00213, 0.001272, 0.0004298,
                -0.0003436, 0.0005648};

        // Slenderness H/L1 is capped at 40 for model 0 and 6 for model 1, and never taken below
        // 0.5.
        double yy = mProject.getH() / L1;

        if (yy > 40 && model == 0) {
            yy = 40;
        } else if (yy > 6 && model == 1) {
            yy = 6;
        }
        if (yy < 0.5) {
            yy = 0.5;
        }

        int[] pow_x = {0, 1, 0, 2, 1, 0, 3, 2, 1, 0, 4, 3, 2, 1, 0, 5, 4, 3, 2,
                1, 0};
        int[] pow_y = {0, 0, 1, 0, 1, 2, 0, 1, 2, 3, 0, 1, 2, 3, 4, 0, 1, 2, 3,
                4, 5};

        double[] coef;
        double x;

        // Model 0 uses L2/L1 with the low coefficient set; any other model value uses L1/L2 with
        // the high set, though only model 1 gets the cap of 6.
        if (model == 0) {
            coef = low_coef;
            x = L2 / L1;
        } else {
            coef = high_coef;
            x = L1 / L2;
        }

        if (x < .25) {
            x = .25;
        } else if (x > 4) {
            x = 4;
        }

        // The 21 exponent pairs cover every monomial x^a·yy^b with a + b from 0 to 5, so Ca is a
        // full fifth-degree surface; coef[4] multiplies x·yy.
        for (int i = 0; i <= 20; i++) {

            Ca += coef[i] * Math.pow(x, pow_x[i]) * Math.pow(yy, pow_y[i]);

        }

        return Ca;
    }
	
	
	private double CoeficienteDeAmplificacao(int direction, double fs, double L1) {
        System.out.println("CoeficienteDeAmplificacao...entered");

        double eta1, eta2, eta;
        eta1 = eta2 = eta = 0;

        int k;
        double ed01 = 0;
        double ed02 = 0;
        double ed21 = 0;
        double ed22 = 0;
        k = 1800;

        // Reduced velocity; f = 0 gives infinity for positive Vp, which the cap below turns into
        // 0.1.
        double Vred = Vp / (k * fs);

        Vr[direction] = Vred; // globalizacao

        // Only an upper bound is applied; the value stored in Vr keeps the uncapped figure.
        if (Vred > 0.1) {
            Vred = 0.1;
        }

        double e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12;

        // Twelve cubic fits evaluated at the same category and speed; in each group of three the
        // entries stand for H of 25, 100 and 300.
        e1 = Tabela1(mProject.getTC_sel()[direction], Vred);
        e2 = Tabela2(mProject.getTC_sel()[direction], Vred);
        e3 = Tabela3(mProject.getTC_sel()[direction], Vred);
        e4 = Tabela4(mProject.getTC_sel()[direction], Vred);
        e5 = Tabela5(mProject.getTC_sel()[direction], Vred);
        e6 = Tabela6(mProject.getTC_sel()[direction], Vred);
        e7 = Tabela7(mProject.getTC_sel()[direction], Vred);
        e8 = Tabela8(mProject.getTC_sel()[direction], Vred);
        e9 = Tabela9(mProject.getTC_sel()[direction], Vred);
        e10 = Tabela10(mProject.getTC_sel()[direction], Vred);
        e11 = Tabela11(mProject.getTC_sel()[direction], Vred);
        e12 = Tabela12(mProject.getTC_sel()[direction], Vred);

        if (mProject.getH() <= 25) {
            ed01 = e1;
            ed02 = e4;
            ed21 = e7;
            ed22 = e10;
        }

        // Between the anchor heights the value is linear; H = 60 gives e1 + (e2 − e1)·35/75.
        if (mProject.getH() <= 100 && mProject.getH() > 25) {
            ed01 = interp(25, 100, e1, e2, mProject.getH());
            ed02 = interp(25, 100, e4, e5, mProject.getH());
            ed21 = interp(25, 100, e7, e8, mProject.getH());
            ed22 = interp(25, 100, e10, e11, mProject.getH());
        }

        if (mProject.getH() <= 300 && mProject.getH() > 100) {
            ed01 = interp(100, 300, e2, e3, mProject.getH());
            ed02 = interp(100, 300, e5, e6, mProject.getH());
            ed21 = interp(100, 300, e8, e9, mProject.getH());
            ed22 = interp(100, 300, e11, e12, mProject.getH());
        }

        if (mProject.getH() > 300) {
            ed01 = e3;
            ed02 = e6;
            ed21 = e9;
            ed22 = e12;
        }

        // Damping in percent becomes a ratio placed between 0.01 and 0.02; 1.5 percent gives the
        // midpoint, and values outside that range extrapolate because interp does not clamp.
        eta1 = interp(.01, .02, ed01, ed02, mProject.getDamp()/100.0);
        eta2 = interp(.01, .02, ed21, ed22, mProject.getDamp()/100.0);

        // eta1 belongs to L1/H = 0 and eta2 to 0.2; beyond 0.2 eta2 is used as is, below it the
        // two are blended linearly.
        if ((L1 / mProject.getH()) > .2) {
            eta = eta2;
        } else {

            eta = interp(0, .2, eta1, eta2, (L1/mProject.getH()));
        }

        return eta;
    }
	
	private double interp(double x1, double x2, double y1, double y2, double x) {

        // Straight line through (x1, y1) and (x2, y2) with no clamping; interp(25, 100, 2, 1, 40)
        // = 1.8, and x1 equal to x2 divides by zero.
        return ((y2 - y1) * (x - x1)) / (x2 - x1) + y1;
    } // INTERP - interpolação


    // ----------------------------------------------------------------------------------------------------------------//
    // DATA ROUTINES - Tabelas de valores usadas para espectro de potência e
    // demais funções
    // ----------------------------------------------------------------------------------------------------------------//

    private static double Tabela1(int ter_cat, double Vr) {

        // Row is the terrain category, columns are the constant, linear, square and cube
        // coefficients of a cubic in Vr; a category outside 0 to 4 throws.
        double[][] x = { { 1.2307, 23.857, -157.37, 352 },
                { 1.2652, 29.707, -255.77, 784 }, { 1.4232, 27.221, -203.31, 688 },
                { 1.5, 25.502, -150.43, 536.69 }, { 1.605, 26.404, -180.53, 894.11 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela2(int ter_cat, double Vr) {

        // Same cubic layout as Tabela1, the middle height entry of the first group.
        double[][] x = { { 0.8496, 24.181, -200.91, 656 },
                { 0.8735, 24.844, -189.94, 528 }, { 0.9748, 25.207, -195.77, 592 },
                { 1.0086, 24.000, -165.6, 480 }, { 1.0608, 26.400, -168.00, 384 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela3(int ter_cat, double Vr) {

        // Third height entry of the first group; the fitted cubic is evaluated term by term below.
        double[][] x = { { 0.4806, 14.421, -109.71, 336 },
                { 0.4827, 14.851, -90.514, 128 }, { 0.5482, 14.266, -59.657, -32 },
                { 0.4978, 15.946, -134.06, 448 }, { 0.5532, 21.561, -188.91, 720 } };

        double eta = 0;
        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela4(int ter_cat, double Vr) {

        // Same layout; first height entry of the group interpolated against Tabela1 to Tabela3 on
        // damping.
        double[][] x = { { 1.2284, 19.274, -120.34, 224 },
                { 1.2657, 19.251, -114.51, 192 }, { 1.4219, 17.504, -101.14, 272 },
                { 1.4991, 16.05, -64.8, 48 }, { 1.6056, 15.901, -80.914, 272 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela5(int ter_cat, double Vr) {

        // Middle height entry of the second group.
        double[][] x = { { 0.8493, 15.671, -104.91, 352 },
                { 0.8730, 15.480, -67.2, 0 }, { 0.9755, 18.504, -134.74, 400 },
                { 1.0104, 14.239, -60.686, 176 }, { 1.0620, 15.280, -48.00, -64 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }


    private static double Tabela6(int ter_cat, double Vr) {

        // Third height entry of the second group.
        double[][] x = { { 0.4811, 8.7643, -48.343, 48 },
                { 0.4832, 8.9743, -38.743, 0 }, { 0.5485, 10.597, -61.371, 64 },
                { 0.4972, 10.626, -78.857, 224 }, { 0.5519, 14.804, -115.54, 368 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela7(int ter_cat, double Vr) {

        // First height entry of the groups that form eta2.
        double[][] x = { { 1.1195, 19.263, -116.23, 352 },
                { 1.1826, 17.719, -53.486, -112 }, { 1.3015, 17.236, -38.057, -176 },
                { 1.3707, 17.149, -29.486, -256 }, { 1.5000, 18.237, -56.571, -64 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela8(int ter_cat, double Vr) {

        // Middle height entry of the third group.
        double[][] x = { { 0.6521, 17.443, -130.63, 384 },
                { 0.7021, 18.296, -150.86, 528 }, { 0.8045, 16.284, -86.743, 112 },
                { 0.8585, 19.363, -147.43, 480 }, { 0.9203, 18.104, -62.743, -112 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela9(int ter_cat, double Vr) {

        // Third height entry of the third group.
        double[][] x = { { 0.3552, 9.8986, -53.486, 112 },
                { 0.3657, 12.271, -97.714, 320 }, { 0.4323, 8.150, -7.200, -176 },
                { 0.4467, 11.869, -60.686, 32 }, { 0.4916, 12.494, -84.343, 224 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela10(int ter_cat, double Vr) {

        // First height entry of the last group, the damping partner of Tabela7.
        double[][] x = { { 1.1205, 13.790, -74.400, 208 },
                { 1.1817, 11.390, -21.600, -176 }, { 1.3026, 10.280, -19.200, -128 },
                { 1.3711, 10.816, -47.657, 112 }, { 1.5063, 10.731, -49.714, 96 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela11(int ter_cat, double Vr) {

        // Middle height entry of the last group.
        double[][] x = { { 0.6521, 9.7843, -41.143, 48 },
                { 0.7019, 10.323, -37.029, -32 }, { 0.8035, 7.3171, 34.629, -448 },
                { 0.8584, 11.047, -54.171, 112 }, { 0.9209, 12.203, -63.429, 128 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

    private static double Tabela12(int ter_cat, double Vr) {

        // Third height entry of the last group; its category 4 row matches the one in Tabela9.
        double[][] x = { { 0.3540, 4.4186, -19.886, 48 },
                { 0.3654, 4.3186, -7.8857, -80 }, { 0.4315, 3.3371, 15.429, -224 },
                { 0.4466, 6.5543, -41.143, 128 }, { 0.4916, 12.494, -84.343, 224 } };

        double eta = 0;

        for (int i = 0; i < 4; i++) {
            eta += Math.pow(Vr, i) * x[ter_cat][i];
        }

        return eta;
    }

	public Project getmProject() {
		return mProject;
	}

	/**
	 * Swapping the project does not redo the constructor, so the dz and H normalization, array
	 * sizes, ratios and mass still reflect the earlier project.
	 */
	public void setmProject(Project mProject) {
		this.mProject = mProject;
	}
	
}
