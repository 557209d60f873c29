/*
 * Describes one GraphQL mutation that sends a device input and a notification criteria input and
 * gets back a single non-null boolean, guestDevice. Callers create it with the constructor or the
 * Builder, and both reject null inputs. The inputs are held in a Variables object, which writes
 * them by name for the request. parse hands the response stream to the library parser, which reads
 * the boolean with the Data.Mapper from responseFieldMapper and the $responseFields table.
 * Data.marshaller writes the same field back through that table.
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
import type.NotificationCriteriaInput;

public final class GuestDeviceMutation implements Mutation<GuestDeviceMutation.Data, GuestDeviceMutation.Data, GuestDeviceMutation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is static, so every instance reports the same
   * value.
   */
  public static final String OPERATION_ID =
      "42ad83015e922510eda6e4d92bdb0426a362df88531473a3dd4058c798b17713";

  /**
   * Minified once at class load. The variable names $deviceInfo and $criteria must match the keys
   * that Variables writes and that Data.$responseFields refers to.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation GuestDevice($deviceInfo: DeviceInput!, $criteria: NotificationCriteriaInput!) {\n"
        + "  guestDevice(deviceInfo: $deviceInfo, criteria: $criteria)\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GuestDevice";
    }
  };

  private final GuestDeviceMutation.Variables variables;

  /**
   * Both inputs are required; a null for either fails here, before Variables is created.
   */
  public GuestDeviceMutation(@NotNull DeviceInput deviceInfo, @NotNull NotificationCriteriaInput criteria) {
    checkNotNull(deviceInfo, "deviceInfo == null");
    checkNotNull(criteria, "criteria == null");
    variables = new GuestDeviceMutation.Variables(deviceInfo, criteria);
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
  public GuestDeviceMutation.Data wrapData(GuestDeviceMutation.Data data) {
    return data;
  }

  @Override
  public GuestDeviceMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GuestDeviceMutation.Data> responseFieldMapper() {
    return new GuestDeviceMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<GuestDeviceMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<GuestDeviceMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The setters accept any value, including null, and return the builder for chaining. The null
   * checks run only in build, and the constructor it calls repeats them.
   */
  public static final class Builder {
    private DeviceInput deviceInfo;

    private NotificationCriteriaInput criteria;

    Builder() {
    }

    public Builder deviceInfo(DeviceInput deviceInfo) {
      this.deviceInfo = deviceInfo;
      return this;
    }

    public Builder criteria(NotificationCriteriaInput criteria) {
      this.criteria = criteria;
      return this;
    }

    public GuestDeviceMutation build() {
      checkNotNull(deviceInfo, "deviceInfo == null");
      checkNotNull(criteria, "criteria == null");
      return new GuestDeviceMutation(deviceInfo, criteria);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull DeviceInput deviceInfo;

    private final @NotNull NotificationCriteriaInput criteria;

    /**
     * Insertion-ordered, so valueMap lists deviceInfo before criteria. Marked transient, so Java
     * serialization skips it while the two typed fields are kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull DeviceInput deviceInfo, @NotNull NotificationCriteriaInput criteria) {
      this.deviceInfo = deviceInfo;
      this.valueMap.put("deviceInfo", deviceInfo);
      this.criteria = criteria;
      this.valueMap.put("criteria", criteria);
    }

    public @NotNull DeviceInput deviceInfo() {
      return this.deviceInfo;
    }

    public @NotNull NotificationCriteriaInput criteria() {
      return this.criteria;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Each input object writes itself through its own marshaller, nested under the variable
          // name the query declares.
          writer.writeObject("deviceInfo", deviceInfo.marshaller());
          writer.writeObject("criteria", criteria.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Single entry whose argument map binds the two arguments of guestDevice to the variables
     * named deviceInfo and criteria. The false flag marks the field as non-null. The marshaller
     * and the Mapper both address it by index 0.
     */
    static final ResponseField[] $responseFields = {
      forBoolean("guestDevice", "guestDevice", new UnmodifiableMapBuilder<String, Object>(2)
        .put("deviceInfo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "deviceInfo")
        .build())
        .put("criteria", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "criteria")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final boolean guestDevice;

    public Data(boolean guestDevice) {
      this.guestDevice = guestDevice;
    }

    public boolean guestDevice() {
      return this.guestDevice;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], guestDevice);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads the boolean at index 0 and wraps it; for example, a response with guestDevice true
        // yields a Data whose guestDevice() returns true.
        final boolean guestDevice = reader.readBoolean($responseFields[0]);
        return new Data(guestDevice);
      }
    }
  }
}
