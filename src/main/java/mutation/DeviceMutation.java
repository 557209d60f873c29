/*
 * Describes the Device GraphQL mutation for the Apollo client: one required DeviceInput variable
 * is sent, and the reply is a single Boolean. A caller builds the mutation with the constructor or
 * Builder, and the client sends queryDocument() with the marshalled Variables. parse() then reads
 * the reply through Data.Mapper into Data. The device field has no selection set, so no __typename
 * and no nested mapper are involved.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import type.DeviceInput;

public final class DeviceMutation implements Mutation<DeviceMutation.Data, DeviceMutation.Data, DeviceMutation.Variables> {
  public static final String OPERATION_ID =
      "0547967160f76aba033f069f33504600d742943ea79e3b76df5bf1ba5984579d";

  /**
   * The device field returns a scalar, so the query has no braces under it and Data reads it
   * directly as a Boolean.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Device($deviceInfo: DeviceInput!) {\n"
        + "  device(deviceInfo: $deviceInfo)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Device";
    }
  };

  private final DeviceMutation.Variables variables;

  /**
   * Throws a NullPointerException with "deviceInfo == null" for a null argument; Variables relies
   * on this check and on Builder.build().
   */
  public DeviceMutation(@NotNull DeviceInput deviceInfo) {
    checkNotNull(deviceInfo, "deviceInfo == null");
    variables = new DeviceMutation.Variables(deviceInfo);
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
  public DeviceMutation.Data wrapData(DeviceMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so it passes through unchanged.
    return data;
  }

  @Override
  public DeviceMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeviceMutation.Data> responseFieldMapper() {
    return new DeviceMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<DeviceMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<DeviceMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // The default adapters are used; the only reply field is a Boolean.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    private DeviceInput deviceInfo;

    Builder() {
    }

    public Builder deviceInfo(DeviceInput deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }

    /**
     * A null or never-set deviceInfo fails here, whatever order the setters were called in.
     */
    public DeviceMutation build() {
      checkNotNull(deviceInfo, "deviceInfo == null");
      return new DeviceMutation(deviceInfo);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull DeviceInput deviceInfo;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull DeviceInput deviceInfo) {
      this.deviceInfo = deviceInfo;
      // The key "deviceInfo" must match the $deviceInfo variable in the query and the variableName
      // in Data.$responseFields.
      this.valueMap.put("deviceInfo", deviceInfo);
    }

    public @NotNull DeviceInput deviceInfo() {
      return this.deviceInfo;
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
          // Sent as a nested input object through DeviceInput's own marshaller.
          writer.writeObject("deviceInfo", deviceInfo.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The false flag marks device non-optional, and its argument map binds the deviceInfo argument
     * to the operation variable of that name. Index 0 is shared by the marshaller and Mapper.
     */
    static final ResponseField[] $responseFields = {
      forBoolean("device", "device", new UnmodifiableMapBuilder<String, Object>(1)
        .put("deviceInfo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deviceInfo")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final boolean device;

    public Data(boolean device) {
      this.device = device;
    }

    public boolean device() {
      return this.device;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], device);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // readBoolean returns a Boolean that is unboxed into the primitive, so a null device in
        // the reply throws a NullPointerException instead of producing Data.
        final boolean device = reader.readBoolean($responseFields[0]);
        return new Data(device);
      }
    }
  }
}
