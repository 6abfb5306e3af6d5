/*
 * Attribute record for the clock atom; its serialize adds no fields beyond those of LandAttrib.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class SmartClockAttrib extends LandAttrib {
    // Serialize 함수
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }
}
