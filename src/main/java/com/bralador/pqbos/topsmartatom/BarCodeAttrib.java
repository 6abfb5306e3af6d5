/*
 * Adds a bar-code type string to SmartCodeAttrib. It is "code128" unless an archive being loaded
 * supplies another value after the base fields.
 */
package com.bralador.pqbos.topsmartatom;

import com.bralador.pqcore.exception.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

public class BarCodeAttrib extends SmartCodeAttrib
{
    public String m_strBarCodeType = "code128";

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException
    {
        super.serialize(ar);
        
        if(ar.isStored() == false){
        	m_strBarCodeType = ar.toStringX();
        }
    }

    public String getBarCodeType() {
        return m_strBarCodeType;
    }
}
