/*
 * Holds two boolean switches, crash tracking (field 1) and ANR tracking (field 2), as an immutable
 * protobuf message with a mutable Builder. Bytes enter through the static parseFrom and
 * parseDelimitedFrom overloads, which all go through PARSER and the private stream-reading
 * constructor. Values leave through writeTo and the getters. A Builder collects values through
 * setters or mergeFrom and produces a message with build or buildPartial, which copy the flags
 * across once. Fields left false are never written, so a default message serializes to nothing
 * beyond any unknown fields it carries.
 */
package io.bidmachine.protobuf;

import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.g1;
import com.explorestack.protobuf.h1;
import com.explorestack.protobuf.l0;
import com.explorestack.protobuf.l3;
import com.explorestack.protobuf.q;
import com.explorestack.protobuf.s1;
import com.explorestack.protobuf.u;
import com.explorestack.protobuf.v4;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SdkCrashSignalConfig extends g1 implements SdkCrashSignalConfigOrBuilder {
    /**
     * Field numbers used as tag numbers in writeTo and as mixing constants in hashCode; changing
     * either one alters the wire encoding of the message.
     */
    public static final int CRASH_TRACKING_ENABLED_FIELD_NUMBER = 1;
    public static final int ANR_TRACKING_ENABLED_FIELD_NUMBER = 2;

    private static final long serialVersionUID = 0;
    /**
     * Shared instance with both flags false; toBuilder and Builder.mergeFrom compare against it by
     * reference so they can skip copying.
     */
    private static final SdkCrashSignalConfig DEFAULT_INSTANCE = new SdkCrashSignalConfig();
    /**
     * Every parse path creates a fresh message through the private stream constructor below, so no
     * two parsed messages share an instance.
     */
    private static final l3 PARSER = new com.explorestack.protobuf.b() {
        @Override
        public SdkCrashSignalConfig parsePartialFrom(q input, l0 extensionRegistry)
                throws InvalidProtocolBufferException {
            return new SdkCrashSignalConfig(input, extensionRegistry);
        }
    };
    private boolean crashTrackingEnabled_;
    private boolean anrTrackingEnabled_;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false. This
     * message has no required fields, so only 1 is ever stored.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * Used by Builder.buildPartial, which copies the flags into the new message itself afterwards.
     */
    private SdkCrashSignalConfig(g1.b builder) {
        super(builder);
    }

    private SdkCrashSignalConfig() {
    }

    /**
     * Reads fields until tag 0 or until parseUnknownField asks to stop. A field seen twice keeps
     * its last value, because each case overwrites the member.
     */
    private SdkCrashSignalConfig(q input, l0 extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        v4 defaultFields = v4.c;
        v4.a unknownFieldsBuilder = v4.a.a();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.F();
                // Tags follow protobuf's encoding, where the field number is shifted left three
                // bits and or'd with the wire type: 8 is field 1 as a varint, and 16 is field 2 as
                // a varint.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {

                        crashTrackingEnabled_ = input.l();
                        break;
                    }
                    case 16: {

                        anrTrackingEnabled_ = input.l();
                        break;
                    }
                    default: {
                        // Any other tag is handed to parseUnknownField together with
                        // unknownFieldsBuilder, so it can survive a round trip through writeTo; a
                        // false return ends the loop.
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {

                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so the unfinished message handed out above also
            // carries the unknown fields gathered so far.
            unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public Object newInstance(g1.f unused) {
        return new SdkCrashSignalConfig();
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
    }

    public static SdkCrashSignalConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static l3 parser() {
        return PARSER;
    }

    public static SdkCrashSignalConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data);
    }

    public static SdkCrashSignalConfig parseFrom(
            ByteBuffer data,
            l0 extensionRegistry)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data);
    }

    public static SdkCrashSignalConfig parseFrom(
            ByteString data,
            l0 extensionRegistry)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data);
    }

    public static SdkCrashSignalConfig parseFrom(
            byte[] data,
            l0 extensionRegistry)
            throws InvalidProtocolBufferException {
        return (SdkCrashSignalConfig) PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The InputStream and delimited overloads go through static helpers that declare IOException.
     * The byte-based overloads above throw only InvalidProtocolBufferException.
     */
    public static SdkCrashSignalConfig parseFrom(InputStream input)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseWithIOException(PARSER, input);
    }

    public static SdkCrashSignalConfig parseFrom(
            InputStream input,
            l0 extensionRegistry)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The delimited form expects a length prefix before the message bytes, which lets several
     * messages share one stream.
     */
    public static SdkCrashSignalConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseDelimitedWithIOException(PARSER, input);
    }

    public static SdkCrashSignalConfig parseDelimitedFrom(
            InputStream input,
            l0 extensionRegistry)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(
            q input)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseWithIOException(PARSER, input);
    }

    public static SdkCrashSignalConfig parseFrom(
            q input,
            l0 extensionRegistry)
            throws IOException {
        return (SdkCrashSignalConfig) g1.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's true flags and its unknown fields onto an empty Builder.
     */
    public static Builder newBuilder(SdkCrashSignalConfig prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public final v4 getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public g1.e internalGetFieldAccessorTable() {
        g1.e table = InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
        table.c(SdkCrashSignalConfig.class, Builder.class);
        return table;
    }

    /**
     * <code>bool crash_tracking_enabled = 1;</code>
     *
     * @return The crashTrackingEnabled.
     */
    @Override
    public boolean getCrashTrackingEnabled() {
        return crashTrackingEnabled_;
    }

    /**
     * <code>bool anr_tracking_enabled = 2;</code>
     *
     * @return The anrTrackingEnabled.
     */
    @Override
    public boolean getAnrTrackingEnabled() {
        return anrTrackingEnabled_;
    }

    /**
     * Nothing in this class ever stores 0, so after the first call this always returns true, and
     * Builder.build never fails its check.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(u output)
            throws IOException {
        // A false flag is the default and is omitted, so a message with both flags false and no
        // unknown fields writes zero bytes. Output order is field 1, then field 2, then unknown
        // fields.
        if (crashTrackingEnabled_ != false) {
            output.B(1, crashTrackingEnabled_);
        }
        if (anrTrackingEnabled_ != false) {
            output.B(2, anrTrackingEnabled_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        // -1 means not yet computed. The cached size is never reset, because nothing here
        // reassigns the fields after buildPartial returns.
        if (size != -1) return size;

        size = 0;
        // Counts only true flags, so the size matches exactly what writeTo emits.
        if (crashTrackingEnabled_ != false) {
            size += u.c(1);
        }
        if (anrTrackingEnabled_ != false) {
            size += u.c(2);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types fall back to the superclass comparison rather than returning
        // false directly.
        if (!(obj instanceof SdkCrashSignalConfig)) {
            return super.equals(obj);
        }
        SdkCrashSignalConfig other = (SdkCrashSignalConfig) obj;

        // Two messages are equal only when both flags and all unknown fields match.
        if (getCrashTrackingEnabled()
                != other.getCrashTrackingEnabled()) return false;
        if (getAnrTrackingEnabled()
                != other.getAnrTrackingEnabled()) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks an uncomputed hash, so a hash that happened to compute to 0 would be recomputed
        // on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, each field number, each flag value and then the unknown fields,
        // using distinct prime multipliers, so equal messages produce equal hashes.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CRASH_TRACKING_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + s1.c(
                getCrashTrackingEnabled());
        hash = (37 * hash) + ANR_TRACKING_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + s1.c(
                getAnrTrackingEnabled());
        hash = (29 * hash) + unknownFields.a_4.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        // The default instance skips mergeFrom because it carries no values; any other message is
        // copied into the new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
            h1 parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code io.bidmachine.protobuf.SdkCrashSignalConfig}
     */
    public static final class Builder extends g1.b implements SdkCrashSignalConfigOrBuilder {

        /**
         * Mutable copies of the message fields, starting false. buildPartial copies them into each
         * new message, so later setter calls leave already built messages unchanged.
         */
        private boolean crashTrackingEnabled_;

        private boolean anrTrackingEnabled_;

        public static final Descriptors.Descriptor
        getDescriptor() {
            return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }

        @Override
        public g1.e internalGetFieldAccessorTable() {
            g1.e table = InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
            table.c(SdkCrashSignalConfig.class, Builder.class);
            return table;
        }

        // Construct using io.bidmachine.protobuf.SdkCrashSignalConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                h1 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (g1.alwaysUseFieldBuilders) {
            }
        }

        /**
         * Restores both flags to false, the same state as a new Builder, after the superclass
         * clears its own state.
         */
        @Override
        public Builder clear() {
            super.clear();
            crashTrackingEnabled_ = false;

            anrTrackingEnabled_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }

        @Override
        public SdkCrashSignalConfig getDefaultInstanceForType() {
            return SdkCrashSignalConfig.getDefaultInstance();
        }

        /**
         * isInitialized always returns true for this type, so build behaves like buildPartial.
         */
        @Override
        public SdkCrashSignalConfig build() {
            SdkCrashSignalConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public SdkCrashSignalConfig buildPartial() {
            // onBuilt runs only after both flags are copied, once the message is complete.
            SdkCrashSignalConfig result = new SdkCrashSignalConfig(this);
            result.crashTrackingEnabled_ = crashTrackingEnabled_;
            result.anrTrackingEnabled_ = anrTrackingEnabled_;
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            super.setField(field, value);
            return this;
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            super.clearField(field);
            return this;
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            super.clearOneof(oneof);
            return this;
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            super.setRepeatedField(field, index, value);
            return this;
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            super.addRepeatedField(field, value);
            return this;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // Messages of the same type take the typed merge below; other Message types go to the
            // superclass merge.
            if (other instanceof SdkCrashSignalConfig) {
                return mergeFrom((SdkCrashSignalConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(SdkCrashSignalConfig other) {
            // Merging the default instance changes nothing, so the method returns before onChanged
            // is called.
            if (other == SdkCrashSignalConfig.getDefaultInstance()) return this;
            // Only true flags are copied, so a merge can turn a flag on but never off. For
            // example, a Builder with crashTrackingEnabled true, merged with a message holding
            // false, keeps true.
            if (other.getCrashTrackingEnabled() != false) {
                setCrashTrackingEnabled(other.getCrashTrackingEnabled());
            }
            if (other.getAnrTrackingEnabled() != false) {
                setAnrTrackingEnabled(other.getAnrTrackingEnabled());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                q input,
                l0 extensionRegistry)
                throws IOException {
            // If parsing fails partway, the finally block still merges whatever was read before
            // the exception leaves, so the Builder keeps those fields.
            SdkCrashSignalConfig parsedMessage = null;
            try {
                parsedMessage = (SdkCrashSignalConfig) PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (SdkCrashSignalConfig) e.getUnfinishedMessage();
                // Rethrows the underlying IOException when the parse failure wraps one, and
                // otherwise rethrows the parse exception itself.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * <code>bool crash_tracking_enabled = 1;</code>
         *
         * @return The crashTrackingEnabled.
         */
        @Override
        public boolean getCrashTrackingEnabled() {
            return crashTrackingEnabled_;
        }

        /**
         * Each setter and clear method calls onChanged after the assignment and returns this for
         * chaining.
         */
        public Builder setCrashTrackingEnabled(boolean value) {

            crashTrackingEnabled_ = value;
            onChanged();
            return this;
        }

        /**
         * Clearing sets false, the same value a new Builder starts with.
         */
        public Builder clearCrashTrackingEnabled() {

            crashTrackingEnabled_ = false;
            onChanged();
            return this;
        }

        /**
         * <code>bool anr_tracking_enabled = 2;</code>
         *
         * @return The anrTrackingEnabled.
         */
        @Override
        public boolean getAnrTrackingEnabled() {
            return anrTrackingEnabled_;
        }

        public Builder setAnrTrackingEnabled(boolean value) {

            anrTrackingEnabled_ = value;
            onChanged();
            return this;
        }

        public Builder clearAnrTrackingEnabled() {

            anrTrackingEnabled_ = false;
            onChanged();
            return this;
        }

        @Override
        public final Builder setUnknownFields(
                final v4 unknownFields) {
            super.setUnknownFields(unknownFields);
            return this;
        }

        @Override
        public final Builder mergeUnknownFields(
                final v4 unknownFields) {
            return (Builder) super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Returns the same shared PARSER that the static parse methods use.
     */
    @Override
    public l3 getParserForType() {
        return PARSER;
    }

    @Override
    public SdkCrashSignalConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
