/*
 * Defines a GraphQL query operation that sends one DeviceInput variable, deviceInfo, and reads
 * back a nullable getDevice object holding a type name, device id, platform and timestamp. The
 * constructor and the Builder both reject a null input, and Variables exposes that input in
 * valueMap and writes it through its marshaller. On a response, SimpleOperationResponseParser
 * calls Data.Mapper, which reads getDevice as a nested object and hands that reader to
 * GetDevice.Mapper. GetDevice.Mapper converts the platform string to DevicePlatform before
 * constructing GetDevice. The marshallers walk the same $responseFields arrays in the other
 * direction and turn platform back into its raw string.
 */
package query;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.DeviceInput;
import type.DevicePlatform;

public final class GetDeviceQuery implements Query<GetDeviceQuery.Data, GetDeviceQuery.Data, GetDeviceQuery.Variables> {
  public static final String OPERATION_ID = "9a37fe13c2b566ac258848f5076e4ca20c4ddb263b24430eb56dfb327c4b5619";

  /**
   * __typename is requested so the nested object carries its concrete type name into
   * GetDevice.__typename. Every field selected here needs a matching entry, at the same position,
   * in GetDevice.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetDevice($deviceInfo: DeviceInput!) {\n"
      + "  getDevice(deviceInfo:$deviceInfo) {\n"
      + "    __typename\n"
      + "    deviceId\n"
      + "    platform\n"
      + "    timestamp\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "GetDevice";
    }
  };

  private final GetDeviceQuery.Variables variables;

  public GetDeviceQuery(DeviceInput deviceInfo) {
    // Null is rejected here, so Variables.marshaller can call deviceInfo.marshaller() directly.
    Utils.checkNotNull(deviceInfo, "deviceInfo == null");
    variables = new GetDeviceQuery.Variables(deviceInfo);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetDeviceQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetDeviceQuery.Data> responseFieldMapper() {
    return new GetDeviceQuery.Data.Mapper();
  }

  @Override
  public GetDeviceQuery.Data wrapData(GetDeviceQuery.Data data) {
    return data;
  }

  public static GetDeviceQuery.Builder builder() {
    return new GetDeviceQuery.Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }
  @Override
  public com.apollographql.apollo.api.Response<GetDeviceQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the raw JSON response from source and builds Data through responseFieldMapper;
    // scalarTypeAdapters control how custom scalars are decoded.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<GetDeviceQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no custom scalar adapters.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }


  public static final class Builder {
    private DeviceInput deviceInfo;

    Builder() {
    }

    public GetDeviceQuery.Builder deviceInfo(DeviceInput deviceInfo) {
      // Null is accepted here and only rejected when build() runs.
      this.deviceInfo = deviceInfo;
      return this;
    }

    public GetDeviceQuery build() {
      Utils.checkNotNull(deviceInfo, "deviceInfo == null");
      return new GetDeviceQuery(deviceInfo);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final DeviceInput deviceInfo;

    /**
     * Insertion-ordered backing map for valueMap(); transient, so Java serialization keeps only
     * the deviceInfo field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(DeviceInput deviceInfo) {
      this.deviceInfo = deviceInfo;
      this.valueMap.put("deviceInfo", deviceInfo);
    }

    public DeviceInput deviceInfo() {
      return deviceInfo;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object under deviceInfo, the name the query document
          // declares as $deviceInfo.
          writer.writeObject("deviceInfo", deviceInfo.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * optional=true, so getDevice may be absent or null. For that reason marshaller, equals,
     * hashCode and toString all handle a null GetDevice.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("getDevice", "getDevice", new UnmodifiableMapBuilder<String, Object>(1)
        .put("deviceInfo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deviceInfo")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final GetDeviceQuery.GetDevice getDevice;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(GetDeviceQuery.GetDevice getDevice) {
      this.getDevice = getDevice;
    }

    public GetDeviceQuery.GetDevice getDevice() {
      return this.getDevice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null instead of calling marshaller() on an absent object.
          writer.writeObject($responseFields[0], getDevice != null ? getDevice.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "getDevice=" + getDevice
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetDeviceQuery.Data) {
        GetDeviceQuery.Data that = (GetDeviceQuery.Data) o;
        // Null-safe comparison: two Data objects whose getDevice are both null are equal.
        return ((this.getDevice == null) ? (that.getDevice == null) : this.getDevice.equals(that.getDevice));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null getDevice contributes 0, so new Data(null) hashes to 1000003.
        h ^= (getDevice == null) ? 0 : getDevice.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetDeviceQuery.Data> {
      /**
       * One nested mapper is created per Data.Mapper and reused on every read.
       */
      final GetDeviceQuery.GetDevice.Mapper getDeviceFieldMapper = new GetDeviceQuery.GetDevice.Mapper();

      @Override
      public GetDeviceQuery.Data map(ResponseReader reader) {
        // readObject hands this callback a reader positioned on the nested getDevice object, and
        // the callback delegates the field reads to GetDevice.Mapper.
        final GetDeviceQuery.GetDevice getDevice = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetDeviceQuery.GetDevice>() {
          @Override
          public GetDeviceQuery.GetDevice read(ResponseReader reader) {
            return getDeviceFieldMapper.map(reader);
          }
        });
        return new GetDeviceQuery.Data(getDevice);
      }
    }
  }

  public static class GetDevice {
    /**
     * All four entries are declared as strings, including platform, which GetDevice stores as
     * DevicePlatform. optional=false marks each field non-null. Mapper and marshaller both depend
     * on the 0 to 3 order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("deviceId", "deviceId", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("platform", "platform", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("timestamp", "timestamp", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String deviceId;

    final DevicePlatform platform;

    final String timestamp;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetDevice(String __typename, String deviceId, DevicePlatform platform,
        String timestamp) {
      // Every argument is required, and any null throws from checkNotNull. A built GetDevice
      // therefore never has a null field, which lets equals and hashCode dereference each field
      // directly.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
      this.platform = Utils.checkNotNull(platform, "platform == null");
      this.timestamp = Utils.checkNotNull(timestamp, "timestamp == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String deviceId() {
      return this.deviceId;
    }

    public DevicePlatform platform() {
      return this.platform;
    }

    public String timestamp() {
      return this.timestamp;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], deviceId);
          // The enum is written back as its raw string, matching the string descriptor at index 2.
          writer.writeString($responseFields[2], platform.rawValue());
          writer.writeString($responseFields[3], timestamp);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Computed once and cached; the fields are final, so the cached text stays correct.
        $toString = "GetDevice{"
          + "__typename=" + __typename + ", "
          + "deviceId=" + deviceId + ", "
          + "platform=" + platform + ", "
          + "timestamp=" + timestamp
        + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetDeviceQuery.GetDevice) {
        GetDeviceQuery.GetDevice that = (GetDeviceQuery.GetDevice) o;
        return this.__typename.equals(that.__typename)
         && this.deviceId.equals(that.deviceId)
         && this.platform.equals(that.platform)
         && this.timestamp.equals(that.timestamp);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds in each field by a multiply and then an XOR, in a fixed order. Equal objects give
        // equal hashes, but the same strings placed in different fields generally do not.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        h *= 1000003;
        h ^= platform.hashCode();
        h *= 1000003;
        h ^= timestamp.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetDeviceQuery.GetDevice> {
      @Override
      public GetDeviceQuery.GetDevice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String deviceId = reader.readString($responseFields[1]);
        final DevicePlatform platform;
        String rawValue1 = reader.readString($responseFields[2]);
        // A missing platform string becomes null, which the constructor then rejects through
        // checkNotNull. A present string is converted with DevicePlatform.safeValueOf.
        platform = rawValue1 != null ? DevicePlatform.safeValueOf(rawValue1) : null;
        final String timestamp = reader.readString($responseFields[3]);
        return new GetDeviceQuery.GetDevice(__typename, deviceId, platform, timestamp);
      }
    }
  }
}
