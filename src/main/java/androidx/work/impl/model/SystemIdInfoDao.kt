package androidx.work.impl.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SystemIdInfoDao {
    /**
     * Matches one generation only; rows stored for other generations of the same work spec are not
     * returned.
     */
    fun a(id: WorkGenerationalId): SystemIdInfo? {
        return b(id.workSpecId, id.generation)
    }

    @Query("SELECT * FROM SystemIdInfo WHERE work_spec_id=:workSpecId AND generation=:generation")
    fun b(workSpecId: String, generation: Int): SystemIdInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun e(systemIdInfo: SystemIdInfo)

    fun c(id: WorkGenerationalId) {
        f(id.workSpecId, id.generation)
    }

    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId AND generation=:generation")
    fun f(workSpecId: String, generation: Int)

    /**
     * Deletes the rows for every generation of the work spec, unlike f, which deletes one
     * generation.
     */
    @Query("DELETE FROM SystemIdInfo where work_spec_id=:workSpecId")
    fun g(workSpecId: String)

    @Query("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
    fun d(): List<String>
}
