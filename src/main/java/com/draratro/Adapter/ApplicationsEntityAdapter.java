/*
 * Converts between Room rows and ApplicationModel objects; each row keeps the model as a JSON
 * string in its applicationModel column, alongside separate key columns. Reads go through one
 * static single-thread executor, so queries from every instance run one at a time in the order
 * submitted. The entity query calls back on that executor thread, while the model query converts
 * each row and posts the list to the main looper. On conversion, the row's columns override the
 * matching fields from the JSON, and resolveDisplayName picks the display name.
 */
package com.draratro.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.draratro.AppDatabase;
import com.draratro.Models.ApplicationEntity;
import com.draratro.Models.ApplicationModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationsEntityAdapter {


    public interface OnDatabaseQueryCallback<T> {
        void onQueryResult(T result);
    }

    /**
     * Static, so all instances share one worker thread and their queries never overlap.
     */
    private static final ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();
    public ApplicationEntityDao applicationEntityDao;

    public ApplicationsEntityAdapter(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        this.applicationEntityDao = db.applicationEntityDao();
    }

    @SuppressLint("LongLogTag")
    public static ApplicationModel applicationEntityToModel(ApplicationEntity applicationEntity) {
        if (applicationEntity == null) return null;
        try {
            Gson gson = new Gson();
            Type modelType = new TypeToken<ApplicationModel>() {}.getType();
            // Any RuntimeException from parsing or mapping, such as malformed JSON, is caught
            // below and turns into a null result.
            JsonElement payload = JsonParser.parseString(applicationEntity.applicationModel);
            // The stored payload may be a JSON string that wraps the actual JSON object
            if (payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString()) {
                // For example, a column holding the JSON string "{\"Name\":\"A\"}" first parses to
                // that string, and this second parse yields the object.
                payload = JsonParser.parseString(payload.getAsString());
            }
            ApplicationModel model = gson.fromJson(payload, modelType);
            // A JSON null payload maps to a null model, which is returned as is.
            if (model == null) return null;

            // Column values win over any same-named fields in the JSON, since they are assigned
            // after deserialization.
            model.id = applicationEntity.id;
            model.RowKey = applicationEntity.RowKey;
            model.isValid = applicationEntity.isValid;
            model.userOwner = applicationEntity.userOwner;
            model.PartitionKey = applicationEntity.PartitionKey;
            model.Name = resolveDisplayName(model, applicationEntity, payload);
            return model;
        } catch (RuntimeException ex) {
            android.util.Log.e("ApplicationsEntityAdapter", "Erro ao converter ApplicationEntity para ApplicationModel", ex);
            return null;
        }
    }

    @SuppressLint("LongLogTag")
    public static ApplicationEntity applicationModelToEntity(ApplicationModel applicationModel) {
        if (applicationModel == null) return null;
        try {
            ApplicationEntity applicationEntity = new ApplicationEntity();
            Gson gson = new Gson();
            // The whole model, including id and keys, is serialized into the JSON column, so those
            // values are stored twice and the columns take precedence on read.
            applicationEntity.applicationModel = gson.toJson(applicationModel);
            applicationEntity.id = applicationModel.id;
            applicationEntity.RowKey = applicationModel.RowKey;
            applicationEntity.isValid = applicationModel.isValid;
            applicationEntity.userOwner = applicationModel.userOwner;
            applicationEntity.PartitionKey = applicationModel.PartitionKey;
            return applicationEntity;
        } catch (RuntimeException ex) {
            android.util.Log.e("ApplicationsEntityAdapter", "Erro ao converter ApplicationModel para ApplicationEntity", ex);
            return null;
        }
    }


    public void getAllApplicationsEntity(OnDatabaseQueryCallback<List<ApplicationEntity>> callback) {
        // The callback runs on the executor thread, not the main thread, so callers must switch
        // threads before touching views.
        databaseExecutor.execute(() -> queryAllApplicationsEntities(callback));
    }

    public static void getAllApplicationsModel(ApplicationEntityDao dao, OnDatabaseQueryCallback<ArrayList<ApplicationModel>> callback) {
        // Runs on the shared database thread, in order with the other queries.
        databaseExecutor.execute(() -> buildAndDeliverModels(dao, callback));
    }

    /**
     * Runs on the caller's thread; a null list yields an empty list, and rows that fail to convert
     * are left out.
     */
    public static ArrayList<ApplicationModel> getAllApplicationsCloudToModel(ArrayList<ApplicationEntity> applicationEntities) {
        ArrayList<ApplicationModel> applicationModels = new ArrayList<>();
        if (applicationEntities != null) {
            for (ApplicationEntity applicationEntity : applicationEntities) {
                ApplicationModel applicationModel = applicationEntityToModel(applicationEntity);
                if (applicationModel != null){
                    applicationModels.add(applicationModel);
                }
            }
        }
        return applicationModels;
    }

    private void queryAllApplicationsEntities(OnDatabaseQueryCallback callback) {
        List<ApplicationEntity> applications = applicationEntityDao.getAllApplications();
        // Logs 0 when the DAO returns null, and the null itself still goes to the callback.
        Log.d("ModelsDaoQuery", "Tamanho da lista de aplicações: " + (applications != null ? applications.size() : 0));
        callback.onQueryResult(applications);
    }

    private static void deliverResult(OnDatabaseQueryCallback callback, ArrayList applicationModels) {
        callback.onQueryResult(applicationModels);
    }

    private static void buildAndDeliverModels(ApplicationEntityDao dao, OnDatabaseQueryCallback callback) {
        List<ApplicationEntity> applications = dao.getAllApplications();
        ArrayList<ApplicationModel> applicationModels = new ArrayList<>();
        // Rows that fail conversion are dropped, so the delivered list can be shorter than the
        // table.
        if (applications != null) {
            for (ApplicationEntity aplication : applications) {
                ApplicationModel app = applicationEntityToModel(aplication);
                if (app != null) {
                    applicationModels.add(app);
                }
            }
        }
        // Deliver the converted models on the UI thread
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> deliverResult(callback, applicationModels)
        );
    }

    /**
     * Tries candidates in a fixed order and returns the first one, trimmed, that
     * ApplicationModel.isUsableDisplayName accepts for the owner: the model's own Name, then the
     * payload keys below, then cloudDisplayName, then PartitionKey; it returns null if none
     * passes. For example, a rejected Name and a payload whose only key is "appName": " Foo ", if
     * accepted, give "Foo".
     */
    private static String resolveDisplayName(ApplicationModel model,
                                             ApplicationEntity applicationEntity,
                                             JsonElement payload) {
        if (ApplicationModel.isUsableDisplayName(model.Name, applicationEntity.userOwner)) {
            return model.Name.trim();
        }

        if (payload.isJsonObject()) {
            JsonObject payloadObject = payload.getAsJsonObject();
            String[] names = new String[]{
                    "applicationName", "ApplicationName",
                    "modelName", "ModelName",
                    "appName", "AppName",
                    "name", "Name"
            };

            for (String name : names) {
                JsonElement value = payloadObject.get(name);
                // Objects, arrays and JSON null are skipped; a number such as 42 is read as the
                // string "42".
                if (value == null || !value.isJsonPrimitive()) {
                    continue;
                }
                String candidate = value.getAsString();
                if (ApplicationModel.isUsableDisplayName(candidate, applicationEntity.userOwner)) {
                    return candidate.trim();
                }
            }
        }

        // cloudDisplayName is not filled by getAllApplications, which reads only the six table
        // columns.
        if (ApplicationModel.isUsableDisplayName(applicationEntity.cloudDisplayName, applicationEntity.userOwner)) {
            return applicationEntity.cloudDisplayName.trim();
        }

        if (ApplicationModel.isUsableDisplayName(applicationEntity.PartitionKey, applicationEntity.userOwner)) {
            return applicationEntity.PartitionKey.trim();
        }

        return null;
    }
}
