/*
 * Fills a static map from code to CodeEntry, reading the first sheet of a spreadsheet asset with
 * jxl on a background executor. Callers read the map through getEntries. Because loading is
 * asynchronous, the map may still be empty or only partly filled when it is read.
 */
package app.data;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

import jxl.Sheet;
import jxl.Workbook;

import app.broadcast.ConfigFacade;
import app.camera.home.StringLookup;
import app.device.support.ExecutorPool;

public class EntryLoader {
    public static HashMap<String, CodeEntry> entries;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        entries = new HashMap<>();
    }

    public static HashMap getEntries() {
        return entries;
    }

    public static void loadEntries() {
        ExecutorPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream assertReadAsset = ConfigFacade.openAsset(StringLookup.lookupString(""));
                    // A missing asset ends the task quietly and leaves the map as it was.
                    if (assertReadAsset == null) {
                        return;
                    }
                    Sheet sheet = Workbook.getWorkbook(assertReadAsset).getSheet(0);
                    int rows = sheet.getRows();
                    int columns = sheet.getColumns();
                    // Row 0 and column 0 are skipped. Column 1 gives the key, columns 2 and 3 go
                    // to the entry's setters, and later columns are read but ignored. For example,
                    // a sheet with 4 rows yields at most 3 entries.
                    for (int i = 1; i < rows; i++) {
                        CodeEntry codeEntry = new CodeEntry();
                        String str = "";
                        for (int i2 = 1; i2 < columns; i2++) {
                            if (i2 == 1) {
                                str = sheet.getCell(i2, i).getContents();
                            } else if (i2 == 2) {
                                codeEntry.setPrimaryValue(sheet.getCell(i2, i).getContents());
                            } else if (i2 == 3) {
                                codeEntry.setSecondaryValue(sheet.getCell(i2, i).getContents());
                            }
                        }
                        // Rows with an empty key are dropped, and a repeated key replaces the
                        // earlier entry.
                        if (!TextUtils.isEmpty(str)) {
                            EntryLoader.getEntries().put(str, codeEntry);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
