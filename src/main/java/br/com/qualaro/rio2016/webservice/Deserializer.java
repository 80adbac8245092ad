package br.com.qualaro.rio2016.webservice;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The type adapter BaseInteractorImpl registers for this class itself. No model holds a
 * Deserializer, so it never changes how other types are read; Gson only needs it to be a
 * JsonDeserializer to accept the registration.
 */
public class Deserializer implements JsonDeserializer<Deserializer> {

    @Override
    public Deserializer deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        return new Deserializer();
    }
}
