package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for Gson, declared as a subclass of [TypeToken].
 */
public final class GsonTypeToken extends TypeToken {}
