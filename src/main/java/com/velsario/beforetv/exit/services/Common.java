package com.velsario.beforetv.exit.services;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app lists shared between the splash, SettingService and MainActivity; each app is the
 * admin server's JSON object with its "name" and "link".
 */
public class Common {
    public static ArrayList<JSONObject> allAppsArrayList = new ArrayList<>();
    public static ArrayList<JSONObject> withBannersArrayList = new ArrayList<>();
    public static ArrayList<JSONObject> withoutBannersArrayList = new ArrayList<>();
    /**
     * SettingService appends here and never clears, so running it twice adds the apps again.
     */
    public static ArrayList<JSONObject> commonAllAppsArrayList = new ArrayList<>();
}
