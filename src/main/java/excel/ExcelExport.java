package excel;

import android.content.Context;
import android.text.format.DateFormat;

import com.draratro.Adapter.Person;

import java.util.Date;

/**
 * The "Collection date" column of the measured-colours export. A measured colour keeps no date of
 * its own, so the column holds the date of the export, in the device's date format.
 */
public final class ExcelExport {

    private ExcelExport() {
    }

    public static String formatCollectionDate(Context context, Person person) {
        // person is not read. Every row exported on the same day gets the same date, in the
        // device's format.
        return DateFormat.getDateFormat(context).format(new Date());
    }
}
