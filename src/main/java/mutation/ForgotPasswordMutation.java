/*
 * Describes the ForgotPassword GraphQL mutation for the Apollo client, which calls the server's
 * startResetPassword field with one required StartResetPasswordInput variable. A caller builds the
 * mutation with the constructor or Builder, and the client sends queryDocument() with the
 * marshalled Variables. parse() reads the reply through Data.Mapper, which delegates the nested
 * startResetPassword object to StartResetPassword.Mapper. Each result class keeps a static
 * $responseFields array whose indexes its marshaller and mapper both rely on.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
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
import org.jetbrains.annotations.Nullable;

import type.StartResetPasswordInput;

public final class ForgotPasswordMutation implements Mutation<ForgotPasswordMutation.Data, ForgotPasswordMutation.Data, ForgotPasswordMutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class computes it from QUERY_DOCUMENT, so
   * the two are kept matching by hand.
   */
  public static final String OPERATION_ID =
      "37ccda546d652ec996a898520ac089d862b041f49d269350f8e7fef52474d345";

  /**
   * The operation is named ForgotPassword, but the field it calls is startResetPassword.
   * Data.$responseFields and the mapper must use the field name, not the operation name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ForgotPassword($params: StartResetPasswordInput!) {\n"
        + "  startResetPassword(params: $params) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ForgotPassword";
    }
  };

  private final ForgotPasswordMutation.Variables variables;

  /**
   * checkNotNull throws a NullPointerException with "params == null". Variables performs no check,
   * so this constructor and Builder.build() keep the required variable non-null.
   */
  public ForgotPasswordMutation(@NotNull StartResetPasswordInput params) {
    checkNotNull(params, "params == null");
    variables = new ForgotPasswordMutation.Variables(params);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * The parsed and wrapped types are both Data, so the object is returned as given.
   */
  @Override
  public ForgotPasswordMutation.Data wrapData(ForgotPasswordMutation.Data data) {
    return data;
  }

  @Override
  public ForgotPasswordMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ForgotPasswordMutation.Data> responseFieldMapper() {
    return new ForgotPasswordMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Hands the reply source to the library parser, which builds Data through responseFieldMapper()
   * and the supplied scalar adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<ForgotPasswordMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Falls back to the default scalar adapters; the reply contains only String and Boolean fields.
   */
  @Override
  public com.apollographql.apollo.api.Response<ForgotPasswordMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Setters store values without validation and can be repeated, with the last call winning; an
   * unset or null params only fails when build() runs.
   */
  public static final class Builder {
    private StartResetPasswordInput params;

    Builder() {
    }

    public Builder params(StartResetPasswordInput params) {
      this.params = params;
      return this;
    }

    public ForgotPasswordMutation build() {
      checkNotNull(params, "params == null");
      return new ForgotPasswordMutation(params);
    }
  }

  /**
   * Holds the variable as a typed field and in valueMap under "params". That key must equal the
   * $params variable in the query and the variableName in Data.$responseFields.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull StartResetPasswordInput params;

    /**
     * Transient, so Java serialization leaves it out; valueMap() exposes it only as an
     * unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull StartResetPasswordInput params) {
      this.params = params;
      this.valueMap.put("params", params);
    }

    public @NotNull StartResetPasswordInput params() {
      return this.params;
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
          // params is sent as a nested input object via StartResetPasswordInput's own marshaller.
          writer.writeObject("params", params.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Index 0 is used by both the marshaller and Mapper. The argument map ties the field's params
     * argument to the operation variable params, and the true flag makes the field optional, so
     * startResetPassword may be null.
     */
    static final ResponseField[] $responseFields = {
      forObject("startResetPassword", "startResetPassword", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable StartResetPassword startResetPassword;

    public Data(@Nullable StartResetPassword startResetPassword) {
      this.startResetPassword = startResetPassword;
    }

    public @Nullable StartResetPassword startResetPassword() {
      return this.startResetPassword;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for a missing result instead of calling marshaller() on null.
          writer.writeObject($responseFields[0], startResetPassword != null ? startResetPassword.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final StartResetPassword.Mapper startResetPasswordFieldMapper = new StartResetPassword.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads field 0 and, for an object, delegates to the nested StartResetPassword mapper;
        // Data is still created when the result is null.
        final StartResetPassword startResetPassword = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<StartResetPassword>() {
          @Override
          public StartResetPassword read(ResponseReader reader) {
            return startResetPasswordFieldMapper.map(reader);
          }
        });
        return new Data(startResetPassword);
      }
    }
  }

  public static class StartResetPassword {
    /**
     * All four fields are non-optional, and their positions, 0 to 3, are hard-coded in both
     * marshaller() and Mapper.map(), so any reordering must be mirrored there.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    public StartResetPassword(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message) {
      // A null __typename, code or message throws a NullPointerException naming that field;
      // success is primitive, so it always has a value.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<StartResetPassword> {
      @Override
      public StartResetPassword map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The Boolean returned by readBoolean is unboxed into the primitive, so a null success in
        // the reply throws a NullPointerException before any object is built.
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        return new StartResetPassword(__typename, success, code, message);
      }
    }
  }
}
