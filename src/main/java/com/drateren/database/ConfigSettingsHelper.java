/*
 * Stores and reads per-scale key/value settings in the hive settings table, matching a row on
 * ScaleId and Name together. setConfigValue is an upsert: it loads the matching row or builds a
 * new one, sets the value, then inserts when the id is 0 and updates otherwise.
 */
package com.drateren.database;

public class ConfigSettingsHelper {

  public static void setConfigValue(DatabaseHandler database,String scale_id,
      String key, String value){
    String[] columns = new String[]{
        "ScaleId",
        "Name",
    };
    String[] values = new String[]{scale_id, key};
    HiveSetting setting = database.getHiveSettingsTable()
        .getRecordByColumn(columns,values);
    if (setting == null){
      setting = new HiveSetting();
      setting.setScaleId(scale_id);
      setting.setName(key);
    }
    setting.setValue(value);
    if (setting.getId() == 0){
      database.getHiveSettingsTable().addRecord(setting);
    } else {
      database.getHiveSettingsTable().updateRecord(setting);
    }
  }

  public static String getConfigValue(DatabaseHandler database,String scale_id,
      String key){
    String[] columns = new String[]{
        "ScaleId",
        "Name",
    };
    String[] values = new String[]{scale_id, key};
    HiveSetting setting = database.getHiveSettingsTable()
        .getRecordByColumn(columns,values);
    if (setting != null) {
      return setting.getValue();
    } else {
      // null means no row exists for this scale and key, which is distinct from a stored empty
      // value.
      return null;
    }
  }
}
