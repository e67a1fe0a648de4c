/*
 * Serializable holder for one project's name, location and numeric inputs. Every accessor just
 * reads or writes its field, with no checks or derived values. Several fields start with defaults
 * and the rest start null, so unboxing an unset Double or Integer throws NullPointerException.
 */
package com.nordenex.woolitebra.model;

import java.io.Serializable;

public class Project implements Serializable {

    private String name;
    private String location;
    /**
     * These fields are public as well as having accessors, so callers can change them either way.
     * All start null.
     */
    public Double V0;
    public Integer option;
    public Double fx;
    public Double fy;
    public Double kx;
    public Double ky;
    public Double damp;
    /**
     * getTC_sel returns this same array, so a caller's edits to it change the project directly.
     */
    public Integer[] TC_sel = new Integer[2];

    /**
     * Defaults applied at construction are 1.0, 600, 0, 15.0 and 400. buildingOption starts null.
     */
    private Double S1 = 1.0;
    private Integer T_sel = 600;
    private Integer turb = 0;
    private Double e = 15.0;
    private Integer dens = 400;
    private Integer buildingOption;

    /**
     * These have no defaults and stay null until set.
     */
    private Double S3;
    private Double H;
    private Double L;
    private Double D;
    private Integer N;
    private Double dz;

    /**
     * Field initialisers run before this body, so the array already exists and only its two slots
     * need setting to 1.
     */
    public Project() {
        TC_sel[0] = 1;
        TC_sel[1] = 1;
    }

    public Integer[] getTC_sel() {
        return TC_sel;
    }

    /**
     * Stores the caller's array itself without copying, and accepts any length or null.
     */
    public void setTC_sel(Integer[] tC_sel) {
        TC_sel = tC_sel;
    }

    public Double getV0() {
        return V0;
    }

    public void setV0(Double v0) {
        V0 = v0;
    }

    public Integer getOption() {
        return option;
    }

    public void setOption(Integer option) {
        this.option = option;
    }

    public Double getFx() {
        return fx;
    }

    public void setFx(Double fx) {
        this.fx = fx;
    }

    public Double getFy() {
        return fy;
    }

    public void setFy(Double fy) {
        this.fy = fy;
    }

    public Double getKx() {
        return kx;
    }

    public void setKx(Double kx) {
        this.kx = kx;
    }

    public Double getKy() {
        return ky;
    }

    public void setKy(Double ky) {
        this.ky = ky;
    }

    public Double getDamp() {
        return damp;
    }

    public void setDamp(Double damp) {
        this.damp = damp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getS1() {
        return S1;
    }

    public void setS1(Double s1) {
        S1 = s1;
    }

    public Integer getT_sel() {
        return T_sel;
    }

    public void setT_sel(Integer t_sel) {
        T_sel = t_sel;
    }

    public Integer getTurb() {
        return turb;
    }

    public void setTurb(Integer turb) {
        this.turb = turb;
    }

    public Double getE() {
        return e;
    }

    public void setE(Double e) {
        this.e = e;
    }

    public Integer getDens() {
        return dens;
    }

    public void setDens(Integer dens) {
        this.dens = dens;
    }

    public Double getS3() {
        return S3;
    }

    public void setS3(Double s3) {
        S3 = s3;
    }

    public Double getH() {
        return H;
    }

    public void setH(Double h) {
        H = h;
    }

    public Double getL() {
        return L;
    }

    public void setL(Double l) {
        L = l;
    }

    public Double getD() {
        return D;
    }

    public void setD(Double d) {
        D = d;
    }

    public Integer getN() {
        return N;
    }

    public void setN(Integer n) {
        N = n;
    }

    public Double getDz() {
        return dz;
    }

    public void setDz(Double dz) {
        this.dz = dz;
    }

    public Integer getBuildingOption() {
        return buildingOption;
    }

    public void setBuildingOption(Integer buildingOption) {
        this.buildingOption = buildingOption;
    }

}
