/*
 * Filename filter that delegates to one of two CrashlyticsReportPersistence checks, chosen by the
 * type code given at construction.
 */
package app.crashreport;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    public final int type;

    @Override
    public final boolean accept(File file, String str) {
        switch (this.type) {
            case 0:
                return CrashlyticsReportPersistence.a(file, str);
            // Any code other than 0 uses the b check.
            default:
                return CrashlyticsReportPersistence.b(file, str);
        }
    }

    public ReportFileFilter(int type) {
        this.type = type;
    }
}
