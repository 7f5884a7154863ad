/*
 * Room access to SystemIdInfo rows, keyed by work spec id plus generation. The WorkGenerationalId
 * overloads unpack the id and forward to the query methods, so both forms reach the same rows; an
 * insert that conflicts with an existing row replaces it.
 */
package androidx.work.impl.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SystemIdInfoDao {
    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        return getSystemIdInfo(id.workSpecId, id.generation)
    }

    @Query("SELECT * FROM SystemIdInfo WHERE work_spec_id=:workSpecId AND generation=:generation")
    fun getSystemIdInfo(workSpecId: String, generation: Int): SystemIdInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSystemIdInfo(systemIdInfo: SystemIdInfo)

    fun removeSystemIdInfo(id: WorkGenerationalId) {
        removeSystemIdInfo(id.workSpecId, id.generation)
    }

    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId AND generation=:generation")
    fun removeSystemIdInfo(workSpecId: String, generation: Int)

    /**
     * Deletes the rows for every generation of the work spec, unlike the overload with a
     * generation, which deletes one generation.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId")
    fun removeSystemIdInfo(workSpecId: String)

    /**
     * Returns each work spec id once, however many generations it has rows for.
     */
    @Query("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
    fun getWorkSpecIds(): List<String>
}
