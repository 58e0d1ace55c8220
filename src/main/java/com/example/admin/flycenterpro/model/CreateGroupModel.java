package com.example.admin.flycenterpro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What the create-circle screens collect on their way (region, tags, name, intro, invited ids),
 * kept in static fields across the screens; also the id selection of the member and manager lists.
 */
public class CreateGroupModel {
    /** Region id picked on CreateGroupActivity. */
    public static int type;
    /** Ids of the chosen server tags. */
    public static List<Integer> classid = new ArrayList<Integer>();
    /** Names of the chosen custom tags (not known to the server). */
    public static List<String> classname = new ArrayList<String>();
    /** Names of every chosen tag, in the order picked. */
    public static List<String> selectItems = new ArrayList<String>();
    public static String groupName = "";
    public static String groupNotice = "";
    public static boolean isPrivate;
    /** Ids ticked in a member list. */
    public static List<String> useridarray = new ArrayList<String>();
    /** useridarray joined with commas. */
    public static StringBuilder useridstr = new StringBuilder();
}
