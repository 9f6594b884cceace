/*
 * Makes a java.net.HttpCookie storable with Java serialization. It wraps the cookie and writes its
 * attributes one by one in custom writeObject and readObject hooks. readObject rebuilds the cookie
 * from name and value first, as the HttpCookie constructor requires, then restores the other
 * attributes in the order they were written.
 */
package com.galledex.manager.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SICookie2 implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes reading them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2532101328282342578L;


        private HttpCookie mHttpCookie;

        public SICookie2(HttpCookie httpCookie) {
            mHttpCookie = httpCookie;
        }

        public HttpCookie getCookie() {
            return mHttpCookie;
        }

        /**
         * Needs a non-null wrapped cookie. This sequence is the stored format: readObject consumes
         * values in exactly this order, so adding or moving an attribute must be mirrored there.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(mHttpCookie.getName());
            out.writeObject(mHttpCookie.getValue());
            out.writeObject(mHttpCookie.getComment());
            out.writeObject(mHttpCookie.getCommentURL());
            out.writeBoolean(mHttpCookie.getDiscard());
            out.writeObject(mHttpCookie.getDomain());
            out.writeLong(mHttpCookie.getMaxAge());
            out.writeObject(mHttpCookie.getPath());
            out.writeObject(mHttpCookie.getPortlist());
            out.writeBoolean(mHttpCookie.getSecure());
            out.writeInt(mHttpCookie.getVersion());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            // The HttpCookie constructor rejects an invalid name with IllegalArgumentException,
            // which aborts deserialization.
            mHttpCookie = new HttpCookie(name, value);
            mHttpCookie.setComment((String) in.readObject());
            mHttpCookie.setCommentURL((String) in.readObject());
            mHttpCookie.setDiscard(in.readBoolean());
            mHttpCookie.setDomain((String) in.readObject());
            mHttpCookie.setMaxAge(in.readLong());
            mHttpCookie.setPath((String) in.readObject());
            mHttpCookie.setPortlist((String) in.readObject());
            mHttpCookie.setSecure(in.readBoolean());
            mHttpCookie.setVersion(in.readInt());
        }
    }
