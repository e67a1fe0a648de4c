/*
 * Three named double constants, one for each building group, used across the app.
 */
package com.nordenex.woolitebra.util;

public class Constants {

    public static final double BUILDING_GROUP_1 = 1.1;
    public static final double BUILDING_GROUP_2 = 1.0;
    public static final double BUILDING_GROUP_3 = 0.95;

}
