/*
 * Keeps one Credentials object in memory and persists it as a small JSON file in app-private
 * storage. The constructor loads it at once, callers change the returned object, and write saves
 * it. read sets mPersistPassword from whether the file held a password, and that flag decides
 * whether write includes the password. A caller wanting a new password saved must therefore call
 * setPersistPassword(true) before write.
 */
package com.alvavia.sunmax.installer.util;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.alvavia.sunmax.installer.model.Credentials;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class CredentialsStore {

    static final String CREDENTIALS_PATH = "credentials.json";
    private Credentials mCredentials = new Credentials();
    private JsonFactory mJsonFactory = new JsonFactory();
    private Context mContext;
    private boolean mPersistPassword;

    public CredentialsStore(Context context) {
        this.mContext = context;
        read();
    }

    public Credentials getCredentials() {
        return mCredentials;
    }

    public boolean getPersistPassword() {
        return mPersistPassword;
    }

    public void setPersistPassword(boolean persistPassword) {
        mPersistPassword = persistPassword;
    }

    /**
     * Only the username and password keys are used; other keys are ignored. Values absent from the
     * file keep whatever the Credentials object already held. A missing, unreadable or malformed
     * file ends in the empty catch and leaves mPersistPassword false.
     */
    public void read() {
        mPersistPassword = false;
        try {
            FileInputStream file = mContext.openFileInput(CREDENTIALS_PATH);
            JsonParser jsonParser = mJsonFactory.createParser(file);
            jsonParser.setCodec(new ObjectMapper());
            JsonNode jsonTree = jsonParser.readValueAsTree();
            Iterator<Map.Entry<String, JsonNode>> it = jsonTree.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> entry = it.next();
                String key = entry.getKey();
                if (key.equals("username")) {
                    mCredentials.setUsername(entry.getValue().asText());
                } else if (key.equals("password")) {
                    mCredentials.setPassword(entry.getValue().asText());
                    mPersistPassword = true;
                }
            }
            // closes the file as well
            jsonParser.close();
        } catch (IOException e) {
        }
    }

    public void write() {
        try {
            // MODE_PRIVATE replaces any earlier file contents. A failure is only logged, so
            // callers cannot tell whether the save succeeded.
            FileOutputStream file = mContext.openFileOutput(CREDENTIALS_PATH, Context.MODE_PRIVATE);
            JsonGenerator jsonGen = mJsonFactory.createGenerator(file, JsonEncoding.UTF8);
            jsonGen.setPrettyPrinter(new DefaultPrettyPrinter());
            jsonGen.writeStartObject();
            jsonGen.writeStringField("username", mCredentials.getUsername());
            if (mPersistPassword) {
                jsonGen.writeStringField("password", mCredentials.getPassword());
            }
            jsonGen.writeEndObject();
            // Closing the generator flushes the JSON and also closes the file stream it was given.
            jsonGen.close();

        } catch (IOException e) {
            Log.e("CredentialsStore", "failed to write '" + CREDENTIALS_PATH + "'", e);
        }
    }

}
