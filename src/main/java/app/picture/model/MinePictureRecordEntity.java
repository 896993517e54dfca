/*
 * Immutable wrapper around one AiHistoryRecord whose equality and hash come entirely from that
 * record, so wrappers of equal records act as the same key.
 */
package app.picture.model;

import app.ai.model.AiHistoryRecord;
import kotlin.jvm.internal.Intrinsics;

public final class MinePictureRecordEntity {

    public final AiHistoryRecord pictureRecord;

    public MinePictureRecordEntity( AiHistoryRecord pictureRecord) {
        this.pictureRecord = pictureRecord;
    }

    public final AiHistoryRecord getPictureRecord() {
        return this.pictureRecord;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MinePictureRecordEntity)) {
            return false;
        }
        MinePictureRecordEntity entity = (MinePictureRecordEntity)object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses the record's equals.
        return Intrinsics.areEqual(this.pictureRecord, entity.pictureRecord);
    }

    public int hashCode() {
        // This calls hashCode on the record directly, so it needs a non-null record.
        return this.pictureRecord.hashCode();
    }

    public String toString() {
        return "MinePictureLandscapeEntity(record=" + this.pictureRecord + ")";
    }
}
