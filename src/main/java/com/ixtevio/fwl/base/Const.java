/*
 * Holds the preference key under which the chosen app role is saved.
 */
package com.ixtevio.fwl.base;

public class Const {

    //下次打开应用时，上次选定的角色，用于直接进入【司机端】或【货主端】
    public static final String QHL_APP_ROLE = "qhl_app_role";
}
