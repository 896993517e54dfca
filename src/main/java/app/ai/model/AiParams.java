package app.ai.model;

import org.json.JSONObject;

import java.io.Serializable;

/** What a picture is made from: the prompt of the style it comes with. */
public final class AiParams implements Serializable {
    public String prompt;

    public AiParams(JSONObject json) {
        this.prompt = json.optString("prompt");
    }

    public final String getPrompt() {
        return this.prompt;
    }
}
