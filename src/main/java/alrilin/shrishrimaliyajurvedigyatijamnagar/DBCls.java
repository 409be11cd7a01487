/*
 * Opens the local SQLite database "SSYGJDB" at version 1 and, when it is first created, makes one
 * table of member number, member name and mobile number; onUpgrade does nothing, so raising the
 * version changes no schema.
 */
package alrilin.shrishrimaliyajurvedigyatijamnagar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBCls extends SQLiteOpenHelper
{
    SQLiteDatabase dbs;
    DBCls(Context context)
    {
        super(context,"SSYGJDB", null, 1);
    }
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SSYGJ_VastiPatrak(MemberNo INT,MemberName TEXT,Mobile_No TEXT)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
