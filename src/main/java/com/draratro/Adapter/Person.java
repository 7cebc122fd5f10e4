/*
 * Holds one saved colour reading as an ORMLite-mapped row, with every value stored as text: a
 * sample label, CIE L/a/b values, chroma, hue, red/green/blue components and a hex string.
 * NameAdapter reads these through the getters; its colour step parses the three RGB strings as
 * integers and shows the row as transparent when any of them fails to parse.
 */
package com.draratro.Adapter;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Person implements Serializable {



    /**
     * The database assigns this on insert, so an instance built with the full constructor keeps id
     * 0 until it is saved, and getDisplayName then gives "Sample 0".
     */
    @DatabaseField(generatedId = true)
    private  int id;

    @DatabaseField
    private String sample;

    @DatabaseField
    private String cieL ;

    @DatabaseField
    private String cieA ;

    @DatabaseField
    private String cieB ;

    @DatabaseField
    private String Croma ;

    @DatabaseField
    private String Hue ;

//RGB
    @DatabaseField
    private String Ri2;

    @DatabaseField
    private String Gi2;

    @DatabaseField
    private String Bi2;

    @DatabaseField
    private String HEX;

    /**
     * ORMLite needs a no-argument constructor to create objects when it reads rows back.
     */
    public Person(){}

    /**
     * Fills every column except id, and the argument order matters: red, green and blue become
     * Ri2, Gi2 and Bi2, which NameAdapter passes to Color.rgb in that order. The hex value is
     * stored as given and is never checked against them.
     */
    public Person(String amostra, String cieL, String cieA, String cieB, String croma, String hue, String red, String green, String blue, String hex){


        sample = amostra;

        this.cieL = cieL;
        this.cieA = cieA;
        this.cieB = cieB;

        Croma = croma;
        Hue = hue;

        Ri2 = red ;
        Gi2 = green;
        Bi2 = blue;
        HEX = hex ;


    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getCieL() {
        return cieL;
    }

    public void setCieL(String cieL) {
        this.cieL = cieL;
    }

    public String getCieA() {
        return cieA;
    }

    public void setCieA(String cieA) {
        this.cieA = cieA;
    }

    public String getCieB() {
        return cieB;
    }

    public void setCieB(String cieB) {
        this.cieB = cieB;
    }

    public String getCroma() {
        return Croma;
    }

    public void setCroma(String croma) {
        Croma = croma;
    }

    public String getHue() {
        return Hue;
    }

    public void setHue(String hue) {
        Hue = hue;
    }

    public String getRi2() {
        return Ri2;
    }

    public void setRi2(String ri2) {
        Ri2 = ri2;
    }

    public String getGi2() {
        return Gi2;
    }

    public void setGi2(String gi2) {
        Gi2 = gi2;
    }

    public String getBi2() {
        return Bi2;
    }

    public void setBi2(String bi2) {
        Bi2 = bi2;
    }

    /**
     * The name a saved colour is listed and exported under: "Sample " and its id. Never null.
     */
    public String getDisplayName() {
        return "Sample " + id;
    }

    public String getHEX() {
        return HEX;
    }

    public void setHEX(String HEX) {
        this.HEX = HEX;
    }
}
