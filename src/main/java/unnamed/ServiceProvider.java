package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Gives modules the application context.
 */
public class ServiceProvider implements ExportProvider {
    private final Context context;

    public ServiceProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getApplicationContext() {
        return context;
    }

    @Override
    public List<Class> getExportedInterfaces() {
        return Collections.<Class>singletonList(ServiceProvider.class);
    }
}
